package net.welnerio.netherstorm.mixin;

import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.LoadingModList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Config plugin of netherstorm.mixins.json: the mixins of the goety package apply only when Goety
 * is installed. Several of them add Goety types to this mod's own entities, which would then fail
 * to load without it. Every other mixin always applies.
 */
public class NetherstormMixinPlugin implements IMixinConfigPlugin {
    /**
     * The trailing dot limits the match to the goety package and its subpackages. A class whose
     * simple name merely begins with "goety" does not match.
     */
    private static final String GOETY_MIXIN_PREFIX = "net.welnerio.netherstorm.mixin.goety.";

    private boolean goetyInstalled;

    /**
     * Runs before any mod is constructed, when FML's ModList does not exist yet; the loading mod
     * list already knows every mod file that was found.
     */
    @Override
    public void onLoad(String mixinPackage) {
        LoadingModList mods = LoadingModList.get();
        // If the loading mod list is not available, Goety counts as absent, so the goety mixins
        // are skipped rather than risked.
        this.goetyInstalled = mods != null && mods.getModFileById("goety") != null;
    }

    @Override
    public String getRefMapperConfig() {
        // Null keeps the refmap named in the mixin config.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Only the mixin's class name decides; the target class plays no part.
        return this.goetyInstalled || !mixinClassName.startsWith(GOETY_MIXIN_PREFIX);
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Null adds no mixins beyond those listed in the config.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
