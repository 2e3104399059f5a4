/*
 * A netherite-tier mace that keeps the vanilla mace smash attack and adds a fire burst when a
 * server-side player lands one. hurtEnemy notes smash eligibility, delegates to the vanilla
 * handler, then calls fireBurst. fireBurst spawns flame and smoke particles at the target's
 * mid-height, ignites the target and ignites nearby living entities that pass caughtInBurst. Its
 * attribute modifiers replace the vanilla mace damage and speed values, and it repairs with
 * netherite ingots.
 */
package net.welnerio.netherstorm.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.phys.Vec3;

public class NetheriteMaceItem extends MaceItem {

    /**
     * Own ID for the knockback modifier, so it stacks alongside modifiers that use other IDs.
     */
    private static final ResourceLocation KNOCKBACK_ID =
            ResourceLocation.fromNamespaceAndPath("netherstorm", "netherite_mace_knockback");
    /**
     * Five seconds equals 100 ticks through igniteForSeconds.
     */
    private static final float FIRE_SECONDS = 5.0F;

    public NetheriteMaceItem() {
        super(new Item.Properties()
                .rarity(Rarity.EPIC)
                .durability(2031)
                .fireResistant()
                .component(DataComponents.TOOL, MaceItem.createToolProperties())
                .attributes(netheriteAttributes()));
    }

    /**
     * With the player's base damage 1 and base speed 4, these main-hand modifiers give 10 attack
     * damage and 0.6 attacks per second, plus 2 extra knockback.
     */
    private static ItemAttributeModifiers netheriteAttributes() {
        return ItemAttributeModifiers.builder()
                .add(
                        Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 9.0, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .add(
                        Attributes.ATTACK_SPEED,
                        new AttributeModifier(BASE_ATTACK_SPEED_ID, -3.4, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .add(
                        Attributes.ATTACK_KNOCKBACK,
                        new AttributeModifier(KNOCKBACK_ID, 2.0, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .build();
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Evaluated before super.hurtEnemy so the result reflects the attacker's motion at impact
        // rather than after the vanilla smash handling; only server players qualify.
        boolean maceSmashAttack = attacker instanceof ServerPlayer && canSmashAttack(attacker);
        boolean hurt = super.hurtEnemy(stack, target, attacker);
        // A ServerLevel is needed to broadcast particles with a count and spread.
        if (maceSmashAttack && attacker.level() instanceof ServerLevel level) {
            fireBurst(level, attacker, target);
        }
        return hurt;
    }

    private static void fireBurst(ServerLevel level, LivingEntity attacker, LivingEntity target) {
        // Aims at the target's vertical middle, e.g. a 1.8-tall entity standing at y 64 gives a
        // center at y 64.9.
        Vec3 center = target.position().add(0, target.getBbHeight() * 0.5, 0);
        // Counts, spreads and speeds are per axis: 48 flames spread 1.4 horizontally and 0.6
        // vertically, then 16 smoke particles slightly tighter.
        level.sendParticles(ParticleTypes.FLAME, center.x, center.y, center.z, 48, 1.4, 0.6, 1.4, 0.08);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, center.x, center.y, center.z, 16, 1.2, 0.5, 1.2, 0.04);

        // Ignition goes through igniteForTicks, so FireReworkEntityMixin can cancel it for
        // cushioned entities.
        target.igniteForSeconds(FIRE_SECONDS);

        // The box is the target's bounds grown 3.5 blocks per side; the predicate then trims it to
        // a 3.5-block sphere around the target's position.
        for (LivingEntity victim : level.getEntitiesOfClass(
                LivingEntity.class,
                target.getBoundingBox().inflate(3.5),
                ignitionTarget -> caughtInBurst(attacker, target, ignitionTarget))) {
            victim.igniteForSeconds(FIRE_SECONDS);
        }
    }

    private static boolean caughtInBurst(LivingEntity attacker, LivingEntity target, LivingEntity victim) {
        // The target is skipped because it was already ignited above; the attacker, spectators and
        // allies are never caught.
        if (victim.isSpectator() || victim == attacker || victim == target || attacker.isAlliedTo(victim)) {
            return false;
        }
        // Pets tamed by the attacker are spared, matched by owner UUID.
        if (victim instanceof TamableAnimal tamable && tamable.isTame() && attacker.getUUID().equals(tamable.getOwnerUUID())) {
            return false;
        }
        if (victim instanceof ArmorStand stand && stand.isMarker()) {
            return false;
        }
        // Squared comparison against 12.25 avoids a square root, e.g. a victim 3 blocks away gives
        // 9 and burns, one 4 blocks away gives 16 and is spared.
        return target.distanceToSqr(victim) <= 3.5 * 3.5;
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        // Only netherite ingots repair this mace, whatever the vanilla mace accepts.
        return repairCandidate.is(Items.NETHERITE_INGOT);
    }
}
