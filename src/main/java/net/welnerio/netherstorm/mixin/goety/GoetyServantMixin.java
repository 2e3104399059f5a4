/*
 * Makes seven netherstorm servant entity classes act as Goety servants by implementing IServant on
 * them directly. Unique fields hold owner, flag, command, priority and patrol state, which the
 * interface accessors read and write. Injections run the interface's owned and servant tick only
 * while an owner id is set, add Goety follow, patrol, wander and owner-defence goals, and save and
 * load that state with the entity's NBT. canAttack covers both owned and ownerless instances:
 * owned ones spare their owner and its side, ownerless ones hunt non-hostile owned combatants but
 * leave undead alone.
 */
package net.welnerio.netherstorm.mixin.goety;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.ai.ServantPatrolGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.EntityFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.welnerio.netherstorm.entity.DoomSkullEntity;
import net.welnerio.netherstorm.entity.DoomSkullServantEntity;
import net.welnerio.netherstorm.entity.GreatNetherDraurgServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgAxeServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgBowServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgSwordServantEntity;
import net.welnerio.netherstorm.entity.OwnedCombatTargetAccess;
import net.welnerio.netherstorm.entity.ServantCombatAccess;
import net.welnerio.netherstorm.entity.WitherKnightHalberdEntity;
import net.welnerio.netherstorm.entity.WitherKnightHalberdServantEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordServantEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({NetherDraurgSwordServantEntity.class, NetherDraurgAxeServantEntity.class, NetherDraurgBowServantEntity.class,
        GreatNetherDraurgServantEntity.class, DoomSkullServantEntity.class, WitherKnightSwordServantEntity.class,
        WitherKnightHalberdServantEntity.class})
public abstract class GoetyServantMixin implements IServant, ServantCombatAccess, OwnedCombatTargetAccess {
    // Server-side owner identity; null means the mob is ownerless, which also makes isHostile
    // report true.
    @Unique private UUID netherstorm$ownerId;
    // Entity id of the owner in the current level; -1 means none, and any negative value is
    // treated as unset.
    @Unique private int netherstorm$ownerClientId = -1;
    @Unique private boolean netherstorm$hostile;
    @Unique private boolean netherstorm$natural;
    @Unique private boolean netherstorm$hasLifespan;
    @Unique private int netherstorm$lifespan;
    @Unique private int netherstorm$hasSummonCheck;
    @Unique private boolean netherstorm$wandering;
    @Unique private boolean netherstorm$staying;
    @Unique private boolean netherstorm$upgraded;
    @Unique private BlockPos netherstorm$boundPos;
    // Defaults to the overworld id; setBoundPos replaces it with the mob's current dimension
    // whenever a non-null position is bound.
    @Unique private String netherstorm$boundDim = Level.OVERWORLD.location().toString();
    @Unique private BlockPos netherstorm$commandPos;
    @Unique private LivingEntity netherstorm$commandEntity;
    // Set to 200 when a command position is given and to 0 when it is cleared.
    @Unique private int netherstorm$commandTick;
    @Unique private int netherstorm$noHealTime;
    @Unique private int netherstorm$killChance;
    @Unique private LivingEntity netherstorm$priorityTarget;
    @Unique private BlockPos netherstorm$priorityPos;
    // Set to 100 each time setPriorityTarget receives a non-null target.
    @Unique private int netherstorm$priorityTime;
    @Unique private long netherstorm$ticketTime;
    // Starts as an empty immutable list; setPatrolRoute always stores an immutable copy, so later
    // changes to the caller's list never reach here.
    @Unique private List<GlobalPos> netherstorm$patrolRoute = List.of();
    @Unique private int netherstorm$patrolIndex;

    @Inject(method = "tick", at = @At("TAIL"))
    private void netherstorm$goetyServantTick(CallbackInfo ci) {
        // Ownerless instances skip all Goety servant upkeep and tick only as the entity itself.
        if (this.netherstorm$ownerId != null) {
            this.ownedTick();
            this.servantTick();
        }
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void netherstorm$registerGoetyGoals(CallbackInfo ci) {
        Mob mob = (Mob) (Object) this;
        if (mob instanceof PathfinderMob pathfinder) {
            // Casting through the IServant interface lets the compiler accept a cast to an
            // unrelated class; at runtime this is the entity itself. Follow speed 1.1, start
            // distance 10, stop distance 3.
            pathfinder.goalSelector.addGoal(4, new Summoned.FollowOwnerGoal((PathfinderMob) (IServant) this, 1.1, 10.0F, 3.0F));
            // Instances of DoomSkullEntity get no patrol goal. The patrol speed is read from
            // getCommandSpeed once, when goals are registered.
            if (!((Object) this instanceof DoomSkullEntity)) {
                pathfinder.goalSelector.addGoal(2, new ServantPatrolGoal((PathfinderMob) (IServant) this, this.getCommandSpeed()));
            }
            // Only wither knight sword and halberd instances get the wander goal, at speed 0.86.
            if ((Object) this instanceof WitherKnightSwordEntity || (Object) this instanceof WitherKnightHalberdEntity) {
                pathfinder.goalSelector.addGoal(5, new Summoned.WanderGoal((PathfinderMob) (IServant) this, 0.86));
            }
        }
        // Owner-defence goals sit at priorities 1 and 2, with SummonTargetGoal also at 1; lower
        // numbers are preferred.
        mob.targetSelector.addGoal(1, new Owned.OwnerHurtByTargetGoal((Mob) (IOwned) this));
        mob.targetSelector.addGoal(2, new Owned.OwnerHurtTargetGoal((Mob) (IOwned) this));
        mob.targetSelector.addGoal(1, new SummonTargetGoal(mob));
        // Meant for ownerless instances: the owner id is read each time the predicate runs, so a
        // mob that gains an owner stops matching. It picks creatures that have a live true owner
        // and are not hostile.
        mob.targetSelector.addGoal(3, new NearestAttackableTargetGoal<LivingEntity>(mob, LivingEntity.class, 10, true, false,
                target -> this.netherstorm$ownerId == null && target instanceof IOwned owned && owned.getTrueOwner() != null && !owned.isHostile() && this.canAttack(target)));
    }

    // require = 0 lets the mixin apply even to a target class without its own override of this
    // method; such a class then skips this load step.
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"), require = 0)
    private void netherstorm$readGoetyData(CompoundTag compound, CallbackInfo ci) {
        // Owned data is read before servant data, the same order the save below uses.
        this.readOwnedData(compound);
        this.readServantData(compound);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"), require = 0)
    private void netherstorm$saveGoetyData(CompoundTag compound, CallbackInfo ci) {
        this.saveOwnedData(compound);
        this.saveServantData(compound);
    }

    @Override
    @Nullable
    public LivingEntity getTrueOwner() {
        Mob mob = (Mob) (Object) this;
        // On the client the owner is found by the synced entity id, and the mob never reports
        // itself as its own owner. On the server it is looked up by UUID.
        if (mob.level().isClientSide) {
            Entity clientOwner = this.netherstorm$ownerClientId < 0 ? null : mob.level().getEntity(this.netherstorm$ownerClientId);
            return clientOwner instanceof LivingEntity trueOwner && trueOwner != mob ? trueOwner : null;
        }
        return this.netherstorm$ownerId == null ? null : EntityFinder.getLivingEntityByUuiD(mob.level(), this.netherstorm$ownerId);
    }

    @Override
    public UUID getOwnerId() {
        return this.netherstorm$ownerId;
    }

    @Override
    public void setOwnerId(@Nullable UUID ownerId) {
        this.netherstorm$ownerId = ownerId;
        Mob mob = (Mob) (Object) this;
        // Only a non-null owner with no custom name yet triggers naming: a mob named X becomes X
        // Servant. Later calls keep that name, so the suffix is never added twice. Clearing the
        // owner keeps the name.
        if (ownerId != null && mob.getCustomName() == null) {
            mob.setCustomName(mob.getName().copy().append(" Servant"));
        }
    }

    @Override
    public int getOwnerClientId() {
        return this.netherstorm$ownerClientId;
    }

    @Override
    public void setOwnerClientId(int ownerClientId) {
        this.netherstorm$ownerClientId = ownerClientId;
    }

    @Override
    public void setHostile(boolean hostile) {
        this.netherstorm$hostile = hostile;
    }

    @Override
    public boolean isHostile() {
        // An ownerless mob always counts as hostile, whatever the stored flag says.
        return this.netherstorm$ownerId == null || this.netherstorm$hostile;
    }

    @Override
    public void setNatural(boolean natural) {
        this.netherstorm$natural = natural;
    }

    @Override
    public boolean isNatural() {
        return this.netherstorm$natural;
    }

    @Override
    public void setHasLifespan(boolean hasLifespan) {
        this.netherstorm$hasLifespan = hasLifespan;
    }

    @Override
    public boolean hasLifespan() {
        return this.netherstorm$hasLifespan;
    }

    @Override
    public void setLifespan(int lifespan) {
        this.netherstorm$lifespan = lifespan;
    }

    @Override
    public int getLifespan() {
        return this.netherstorm$lifespan;
    }

    @Override
    public int getHasSummonCheck() {
        return this.netherstorm$hasSummonCheck;
    }

    @Override
    public void setHasSummonCheck(int hasSummonCheck) {
        this.netherstorm$hasSummonCheck = hasSummonCheck;
    }

    @Override
    public boolean isWandering() {
        return this.netherstorm$wandering;
    }

    @Override
    public void setWandering(boolean wandering) {
        this.netherstorm$wandering = wandering;
    }

    @Override
    public boolean isStaying() {
        // A pending command position overrides staying, so a commanded servant moves even if told
        // to stay.
        return this.netherstorm$staying && !this.isCommanded();
    }

    @Override
    public void setStaying(boolean staying) {
        this.netherstorm$staying = staying;
    }

    @Override
    public boolean isUpgraded() {
        return this.netherstorm$upgraded;
    }

    @Override
    public void setUpgraded(boolean upgraded) {
        this.netherstorm$upgraded = upgraded;
    }

    @Override
    public boolean canUpdateMove() {
        // Movement updates are always allowed for these servants.
        return true;
    }

    @Override
    public boolean netherstorm$isOwnedServant() {
        // Either the server UUID or a client entity id is enough to count as owned, so the check
        // works from both sides' data.
        return this.netherstorm$ownerId != null || this.netherstorm$ownerClientId >= 0;
    }

    @Override
    public boolean netherstorm$isPlayerOwnedCombatant() {
        // The raw flag is used here rather than isHostile; the ownerless case is already excluded
        // by the ownership test.
        return this.netherstorm$isOwnedServant() && !this.netherstorm$hostile;
    }

    @Override
    public boolean netherstorm$canAttackAsServant(LivingEntity target) {
        return this.netherstorm$isOwnedServant() && this.canAttack(target);
    }

    @Override
    public BlockPos getBoundPos() {
        return this.netherstorm$boundPos;
    }

    @Override
    public void setBoundPos(@Nullable BlockPos boundPos) {
        this.netherstorm$boundPos = boundPos;
        // A null position clears the binding but keeps the last stored dimension.
        if (boundPos != null) {
            this.setBoundDim(((Mob) (Object) this).level().dimension());
        }
    }

    @Override
    public String getBoundDim() {
        return this.netherstorm$boundDim;
    }

    @Override
    public void setBoundDim(String boundDim) {
        this.netherstorm$boundDim = boundDim;
    }

    @Override
    public List<GlobalPos> getPatrolRoute() {
        return this.netherstorm$patrolRoute;
    }

    @Override
    public void setPatrolRoute(List<GlobalPos> patrolRoute) {
        this.netherstorm$patrolRoute = List.copyOf(patrolRoute);
    }

    @Override
    public int getPatrolIndex() {
        return this.netherstorm$patrolIndex;
    }

    @Override
    public void setPatrolIndex(int patrolIndex) {
        this.netherstorm$patrolIndex = patrolIndex;
    }

    @Override
    public boolean isCommanded() {
        return this.netherstorm$commandPos != null;
    }

    @Override
    public BlockPos getCommandPos() {
        return this.netherstorm$commandPos;
    }

    @Override
    public void setCommandPos(@Nullable BlockPos commandPos) {
        // The single-argument form also forgets any command entity.
        this.setCommandPos(commandPos, true);
    }

    @Override
    public void setCommandPos(@Nullable BlockPos commandPos, boolean overwriteEntity) {
        // The entity form passes false so the entity it has just stored is not wiped.
        if (overwriteEntity) {
            this.netherstorm$commandEntity = null;
        }
        this.netherstorm$commandPos = commandPos;
        this.netherstorm$commandTick = commandPos == null ? 0 : 200;
    }

    @Override
    public void setCommandPosEntity(@Nullable LivingEntity commandEntity) {
        // A null entity clears only the entity and leaves any command position and timer as they
        // were; otherwise the command position is the entity's block position at this moment and
        // is not updated as it moves.
        this.netherstorm$commandEntity = commandEntity;
        if (commandEntity != null) {
            this.setCommandPos(commandEntity.blockPosition(), false);
        }
    }

    @Override
    public LivingEntity getCommandPosEntity() {
        return this.netherstorm$commandEntity;
    }

    @Override
    public int getCommandTick() {
        return this.netherstorm$commandTick;
    }

    @Override
    public void setCommandTick(int commandTick) {
        this.netherstorm$commandTick = commandTick;
    }

    @Override
    public int getNoHealTime() {
        return this.netherstorm$noHealTime;
    }

    @Override
    public void setNoHealTime(int noHealTime) {
        this.netherstorm$noHealTime = noHealTime;
    }

    @Override
    public int getKillChance() {
        return this.netherstorm$killChance;
    }

    @Override
    public void setKillChance(int killChance) {
        this.netherstorm$killChance = killChance;
    }

    @Override
    public long getTicketTime() {
        return this.netherstorm$ticketTime;
    }

    @Override
    public void setTicketTime(long ticketTime) {
        this.netherstorm$ticketTime = ticketTime;
    }

    @Override
    public LivingEntity getPriorityTarget() {
        return this.netherstorm$priorityTarget;
    }

    @Override
    public void setPriorityTarget(@Nullable LivingEntity priorityTarget) {
        // The mob's target changes at once. A null target clears it, but priority time and
        // position keep their old values.
        this.netherstorm$priorityTarget = priorityTarget;
        this.overrideSetTarget(priorityTarget);
        if (priorityTarget != null) {
            this.netherstorm$priorityTime = 100;
            this.netherstorm$priorityPos = priorityTarget.blockPosition();
        }
    }

    @Override
    public int getPriorityTime() {
        return this.netherstorm$priorityTime;
    }

    @Override
    public void setPriorityTime(int priorityTime) {
        this.netherstorm$priorityTime = priorityTime;
    }

    @Override
    public BlockPos getPriorityPos() {
        return this.netherstorm$priorityPos;
    }

    @Override
    public void setPriorityPos(@Nullable BlockPos priorityPos) {
        this.netherstorm$priorityPos = priorityPos;
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        ((Mob) (Object) this).setTarget(target);
    }

    @Override
    public void tryKill(Player player) {
        Mob mob = (Mob) (Object) this;
        // The player argument is ignored; maximum float damage with Goety's dismissed source is
        // meant to kill outright.
        mob.hurt(ModDamageSource.getDamageSource(mob.level(), ModDamageSource.DISMISSED), Float.MAX_VALUE);
    }

    @Override
    public boolean canAttack(LivingEntity entity) {
        Mob mob = (Mob) (Object) this;
        LivingEntity owner = this.getTrueOwner();
        // A doom skull never attacks its fortress summoner; this test runs first, whether or not
        // the skull has an owner.
        if ((Object) this instanceof DoomSkullEntity doomSkull && doomSkull.isFortressSummoner(entity)) {
            return false;
        } else if (owner != null) {
            // Owned case: the owner, its allies and creatures with the same true owner are
            // refused; anything else falls through to the final test.
            if (entity == owner || MobUtil.areAllies(owner, entity)) {
                return false;
            }
            if (entity instanceof IOwned ownedEntity && ownedEntity.getTrueOwner() == owner) {
                return false;
            }
        } else {
            // Ownerless case: a non-hostile owned combatant is a valid target even if undead,
            // because this check runs before the undead rule. An undead servant of some owner is
            // attacked, while a wild undead mob is refused below.
            if (entity instanceof OwnedCombatTargetAccess ownedEntity && ownedEntity.netherstorm$isPlayerOwnedCombatant()) {
                return entity.canBeSeenAsEnemy() && !mob.isAlliedTo(entity);
            }
            if (entity.getType().is(EntityTypeTags.UNDEAD)) {
                return false;
            }
        }
        // The final check applies the entity's own enemy visibility and the team alliance rule.
        return entity.canBeSeenAsEnemy() && !mob.isAlliedTo(entity);
    }
}
