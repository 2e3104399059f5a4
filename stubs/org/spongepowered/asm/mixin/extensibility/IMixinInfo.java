// Stand-in for Mixin's IMixinInfo: a mixin being applied, as handed to a config plugin (only passed on).
package org.spongepowered.asm.mixin.extensibility;

public interface IMixinInfo {
}
