// Stand-in for Goety's IServant: an owned mob that follows, stays, wanders, patrols and takes
// commands. The defaults keep their state through the implementing mob's accessors.
package com.Polarice3.Goety.api.entities.ally;

import java.util.List;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public interface IServant extends IOwned {
	boolean isWandering();

	void setWandering(boolean wandering);

	boolean isStaying();

	void setStaying(boolean staying);

	boolean isUpgraded();

	void setUpgraded(boolean upgraded);

	boolean canUpdateMove();

	@Nullable
	BlockPos getBoundPos();

	void setBoundPos(@Nullable BlockPos boundPos);

	String getBoundDim();

	void setBoundDim(String boundDim);

	default void setBoundDim(ResourceKey<Level> dimension) {
		this.setBoundDim(dimension.location().toString());
	}

	List<GlobalPos> getPatrolRoute();

	void setPatrolRoute(List<GlobalPos> patrolRoute);

	int getPatrolIndex();

	void setPatrolIndex(int patrolIndex);

	boolean isCommanded();

	@Nullable
	BlockPos getCommandPos();

	void setCommandPos(@Nullable BlockPos commandPos);

	void setCommandPos(@Nullable BlockPos commandPos, boolean overwriteEntity);

	void setCommandPosEntity(@Nullable LivingEntity commandEntity);

	@Nullable
	LivingEntity getCommandPosEntity();

	int getCommandTick();

	void setCommandTick(int commandTick);

	int getNoHealTime();

	void setNoHealTime(int noHealTime);

	int getKillChance();

	void setKillChance(int killChance);

	long getTicketTime();

	void setTicketTime(long ticketTime);

	@Nullable
	LivingEntity getPriorityTarget();

	void setPriorityTarget(@Nullable LivingEntity priorityTarget);

	int getPriorityTime();

	void setPriorityTime(int priorityTime);

	@Nullable
	BlockPos getPriorityPos();

	void setPriorityPos(@Nullable BlockPos priorityPos);

	void overrideSetTarget(@Nullable LivingEntity target);

	default double getCommandSpeed() {
		return 1.0D;
	}

	/** Counts a command and a priority target down; each is dropped when its time runs out. */
	default void servantTick() {
		if (this.getCommandTick() > 0) {
			this.setCommandTick(this.getCommandTick() - 1);
			if (this.getCommandTick() == 0) {
				this.setCommandPos(null);
			}
		}
		if (this.getPriorityTime() > 0) {
			this.setPriorityTime(this.getPriorityTime() - 1);
			if (this.getPriorityTime() == 0) {
				this.setPriorityTarget(null);
			}
		}
	}

	default void readServantData(CompoundTag tag) {
		this.setWandering(tag.getBoolean("Wandering"));
		this.setStaying(tag.getBoolean("Staying"));
		this.setUpgraded(tag.getBoolean("Upgraded"));
	}

	default void saveServantData(CompoundTag tag) {
		tag.putBoolean("Wandering", this.isWandering());
		tag.putBoolean("Staying", this.isStaying());
		tag.putBoolean("Upgraded", this.isUpgraded());
	}
}
