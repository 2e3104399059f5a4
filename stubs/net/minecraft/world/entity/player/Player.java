// Stand-in for Minecraft's Player: a living entity with a profile and game-mode abilities.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private final Inventory inventory = new Inventory(this);
	@Nullable
	public AbstractContainerMenu containerMenu;
	private int containerCounter;

	public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
		super(EntityType.PLAYER, level);
		this.uuid = gameProfile.getId();
		this.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, yRot, 0.0F);
	}

	public Abilities getAbilities() {
		return this.abilities;
	}

	public abstract boolean isSpectator();

	public abstract boolean isCreative();

	public ItemCooldowns getCooldowns() {
		return this.cooldowns;
	}

	public Inventory getInventory() {
		return this.inventory;
	}

	/** Opens the provider's menu for this player. */
	public OptionalInt openMenu(@Nullable MenuProvider provider) {
		if (provider == null) {
			return OptionalInt.empty();
		}
		this.containerMenu = provider.createMenu(++this.containerCounter, this.inventory, this);
		return this.containerMenu == null ? OptionalInt.empty() : OptionalInt.of(this.containerMenu.containerId);
	}

	/** Shows a message in chat, or above the hotbar when overlay is set (nothing is shown here). */
	public void displayClientMessage(Component message, boolean overlay) {
	}

	public void awardStat(Stat<?> stat) {
	}

	// An axe hit knocks the shield down: it cannot be raised for 5 seconds.
	public void disableShield() {
		this.cooldowns.addCooldown(Items.SHIELD, 100);
		this.stopUsingItem();
	}

	@Override
	public void tick() {
		super.tick();
		this.cooldowns.tick();
	}
}
