// Stand-in for Minecraft's DamageSource: a damage type with the entities that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final Holder<DamageType> type;
	@Nullable
	private final Entity causingEntity;
	@Nullable
	private final Entity directEntity;

	public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
	}

	public DamageSource(Holder<DamageType> type) {
		this(type, null, null);
	}

	@Nullable
	public Entity getEntity() {
		return this.causingEntity;
	}

	@Nullable
	public Entity getDirectEntity() {
		return this.directEntity;
	}

	public boolean is(ResourceKey<DamageType> key) {
		return this.type.is(key);
	}

	/**
	 * Membership comes from TagLoader's lists and class-path tag files by the holder's key, not
	 * from tags bound to the holder as in Minecraft; a holder with no key gives false.
	 */
	public boolean is(TagKey<DamageType> tag) {
		return this.type.unwrapKey().map(key -> TagLoader.contains(tag, key.location())).orElse(false);
	}
}
