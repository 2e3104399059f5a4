// Stand-in for Minecraft's ItemStack: an item, a count, damage and data components. EMPTY is one
// shared object, and an emptied stack counts as empty.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.extensions.IItemStackExtension;

/**
 * Damage sits in a plain field here, while Minecraft keeps it with the other data in a patched
 * component map over the item's defaults.
 */
public final class ItemStack implements IItemStackExtension {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	@Nullable
	private final Item item;
	private int count;
	private int damage;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(@Nullable ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return this == EMPTY || this.item == null || this.item == Items.AIR || this.count <= 0;
	}

	public Item getItem() {
		return this.isEmpty() ? Items.AIR : this.item;
	}

	public int getUseDuration(LivingEntity entity) {
		return this.getItem().getUseDuration(this, entity);
	}

	public boolean is(Item item) {
		return this.getItem() == item;
	}

	public boolean is(TagKey<Item> tag) {
		return BuiltInRegistries.ITEM.getResourceKey(this.getItem()).map(key -> TagLoader.contains(tag, key.location())).orElse(false);
	}

	public int getCount() {
		return this.isEmpty() ? 0 : this.count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** Used up unless the entity has infinite materials (a creative player). */
	public void consume(int amount, @Nullable LivingEntity entity) {
		if (!(entity instanceof Player player && player.getAbilities().instabuild)) {
			this.shrink(amount);
		}
	}

	public void grow(int amount) {
		this.setCount(this.count + amount);
	}

	public void shrink(int amount) {
		this.grow(-amount);
	}

	public ItemStack copy() {
		if (this.isEmpty()) {
			return EMPTY;
		}
		ItemStack copy = new ItemStack(this.item, this.count);
		copy.damage = this.damage;
		copy.components.putAll(this.components);
		return copy;
	}

	public boolean isDamageableItem() {
		return !this.isEmpty() && this.item.getMaxDamage() > 0;
	}

	public int getMaxDamage() {
		return this.getItem().getMaxDamage();
	}

	public int getDamageValue() {
		return this.damage;
	}

	public void setDamageValue(int damage) {
		// Clamped only at zero in this stub; Minecraft also caps it at the maximum damage.
		this.damage = Math.max(0, damage);
	}

	/** Wears the stack by the amount; at full wear one item of it breaks. Creative players wear nothing. */
	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		// Wears by the full amount on either side in this stub, unlike Minecraft, which lets
		// Unbreaking reduce the wear and applies it only on the server.
		if (!this.isDamageableItem() || entity instanceof Player player && player.getAbilities().instabuild) {
			return;
		}
		this.setDamageValue(this.damage + amount);
		if (this.damage >= this.getMaxDamage()) {
			this.shrink(1);
			this.setDamageValue(0);
		}
	}

	/** The stack's own value, else its item's default for the type. */
	@Nullable
	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		Object own = this.components.get(type);
		return (T) (own != null || this.isEmpty() ? own : this.item.defaultComponent(type));
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = this.get(type);
		return value != null ? value : fallback;
	}

	/** Raises the enchantment to the level when the stack has it lower. */
	public void enchant(Holder<Enchantment> enchantment, int level) {
		ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(this.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
		enchantments.upgrade(enchantment, level);
		this.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
	}

	/** Writes the item id and count (the stand-in keeps no other data in saves). */
	public Tag save(HolderLookup.Provider registries, Tag outputTag) {
		if (this.isEmpty()) {
			throw new IllegalStateException("Cannot encode empty ItemStack");
		}
		CompoundTag tag = (CompoundTag) outputTag;
		tag.putString("id", BuiltInRegistries.ITEM.getKey(this.getItem()).toString());
		tag.putInt("count", this.count);
		return tag;
	}

	public Tag save(HolderLookup.Provider registries) {
		return this.save(registries, new CompoundTag());
	}

	/** The stack a save describes; EMPTY for an empty tag or an unknown item. */
	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		if (tag.isEmpty()) {
			return EMPTY;
		}
		Item item = BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(tag.getString("id")));
		return item == null || item == Items.AIR ? EMPTY : new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
		return value == null ? (T) this.components.remove(type) : (T) this.components.put(type, value);
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public <T> T remove(DataComponentType<? extends T> type) {
		// Drops only the stack's own value, so the item's default shows again; in Minecraft,
		// removing also hides the default.
		return (T) this.components.remove(type);
	}

	@Override
	public String toString() {
		return this.getCount() + " " + BuiltInRegistries.ITEM.getKey(this.getItem());
	}
}
