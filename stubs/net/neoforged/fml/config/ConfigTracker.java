// Stand-in for FML's config tracker: loads a config's TOML file, writing the defaults when the file
// is missing and writing back what the spec corrected.
package net.neoforged.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public final class ConfigTracker {
	private ConfigTracker() {
	}

	public static void load(ModConfig config, Path configDir) {
		try {
			Files.createDirectories(configDir);
		} catch (IOException failed) {
			throw new UncheckedIOException(failed);
		}
		Path file = configDir.resolve(config.getFileName());
		CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
		boolean existed = Files.exists(file);
		if (existed) {
			data.load();
		}
		if (config.getSpec().correct(data) > 0 || !existed) {
			data.save();
		}
		config.getSpec().acceptConfig(data);
	}
}
