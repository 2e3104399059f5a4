// Stand-in for NeoForge's TriState: yes, no, or leave the decision to the default rules.
package net.neoforged.neoforge.common.util;

public enum TriState {
	TRUE,
	DEFAULT,
	FALSE
}
