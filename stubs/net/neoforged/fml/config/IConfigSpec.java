// Stand-in for FML's IConfigSpec: a spec that can correct and then accept a loaded config.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec {
	int correct(CommentedConfig config);

	void acceptConfig(CommentedConfig config);
}
