// Stand-in for FML's ModConfig: a spec registered by a mod under a file name.
package net.neoforged.fml.config;

public class ModConfig {
	private final Type type;
	private final IConfigSpec spec;
	private final String fileName;

	public ModConfig(Type type, IConfigSpec spec, String fileName) {
		this.type = type;
		this.spec = spec;
		this.fileName = fileName;
	}

	public Type getType() {
		return type;
	}

	public IConfigSpec getSpec() {
		return spec;
	}

	public String getFileName() {
		return fileName;
	}

	public enum Type {
		COMMON,
		CLIENT,
		SERVER,
		STARTUP
	}
}
