/*
 * Stops mobs whose entity type is registered under the "netherstorm" namespace from continuing to
 * fight once they die. On death, onMobDeath clears the mob's target, aggression, navigation and
 * item use, tags its persistent data, and discards every projectile in the server level that it
 * owns. stopDeadMobAttack cancels incoming damage whose source entity is such a dead mob, or whose
 * direct entity is a projectile owned by one. Both handlers subscribe at highest priority on the
 * game bus, so they run ahead of lower-priority listeners for the same events.
 */
package net.welnerio.netherstorm.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "netherstorm", bus = EventBusSubscriber.Bus.GAME)
public final class NetherstormMobDeathHandler {
    private NetherstormMobDeathHandler() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMobDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Non-Mob living entities are skipped because the clean-up below needs the Mob target and
        // navigation API.
        if (!(dead instanceof Mob mob) || !isNetherstormEntity(dead)) {
            return;
        }

        mob.setTarget(null);
        mob.setAggressive(false);
        mob.getNavigation().stop();
        mob.stopUsingItem();
        dead.getPersistentData().putBoolean("NetherstormCombatInterrupted", true);

        if (dead.level() instanceof ServerLevel serverLevel) {
            // Projectiles are collected first and discarded afterwards, so the level's entity
            // iteration is not changed while it is still running.
            List<Projectile> ownedProjectiles = new ArrayList<>();
            for (Entity entity : serverLevel.getAllEntities()) {
                // The owner is compared by reference against the dying entity, so only projectiles
                // it fired are picked up.
                if (entity instanceof Projectile projectile && projectile.getOwner() == dead) {
                    ownedProjectiles.add(projectile);
                }
            }
            ownedProjectiles.forEach(Entity::discard);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void stopDeadMobAttack(LivingIncomingDamageEvent event) {
        if (comesFromDeadNetherstormMob(event.getSource().getEntity(), event.getSource().getDirectEntity())) {
            event.setCanceled(true);
        }
    }

    private static boolean comesFromDeadNetherstormMob(Entity attacker, Entity directEntity) {
        // The first branch covers direct hits from the dead mob itself; the second covers
        // projectiles it launched that land after it has died.
        if (attacker instanceof LivingEntity living && !living.isAlive() && isNetherstormEntity(living)) {
            return true;
        }
        return directEntity instanceof Projectile projectile
                && projectile.getOwner() instanceof LivingEntity owner
                && !owner.isAlive()
                && isNetherstormEntity(owner);
    }

    private static boolean isNetherstormEntity(Entity entity) {
        // A type with no registry key counts as not belonging to the namespace.
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        return id != null && "netherstorm".equals(id.getNamespace());
    }
}
