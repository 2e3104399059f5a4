// Stand-in for Minecraft's Minecraft: the client singleton, its level and player, and the renderers it holds.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.MobEffectTextureManager;

public class Minecraft {
	/**
	 * This stub builds the client as soon as the class loads, while Minecraft's getInstance
	 * returns the instance that is set when the game starts.
	 */
	private static final Minecraft INSTANCE = new Minecraft();
	public final GameRenderer gameRenderer = new GameRenderer();
	public final Options options = new Options();
	public final Gui gui = new Gui();
	public final ParticleEngine particleEngine = new ParticleEngine();
	/** The level and player of the world joined; none before joining one. */
	@Nullable
	public ClientLevel level;
	@Nullable
	public LocalPlayer player;
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final EntityModelSet entityModels = new EntityModelSet();
	private final RenderBuffers renderBuffers = new RenderBuffers();
	private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public ItemRenderer getItemRenderer() {
		return this.itemRenderer;
	}

	public EntityModelSet getEntityModels() {
		return this.entityModels;
	}

	public RenderBuffers renderBuffers() {
		return this.renderBuffers;
	}

	public MobEffectTextureManager getMobEffectTextures() {
		return this.mobEffectTextures;
	}
}
