// Stand-in for Minecraft's MobEffectTextureManager: the HUD icon sprite of each effect.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
	private final Map<Holder<MobEffect>, TextureAtlasSprite> sprites = new HashMap<>();

	// The sprite is named after the effect's id, as the mob effect atlas names them.
	public TextureAtlasSprite get(Holder<MobEffect> effect) {
		return this.sprites.computeIfAbsent(effect, holder -> new TextureAtlasSprite(holder.unwrapKey().map(key -> key.location()).orElse(ResourceLocation.withDefaultNamespace("missing"))));
	}
}
