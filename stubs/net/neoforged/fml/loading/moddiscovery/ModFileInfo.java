// Stand-in for FML's ModFileInfo: a mod file found before loading (only whether one exists is asked).
package net.neoforged.fml.loading.moddiscovery;

public class ModFileInfo {
}
