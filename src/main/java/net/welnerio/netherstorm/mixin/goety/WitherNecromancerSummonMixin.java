/*
 * Replaces the summon-servant spell of Goety's wither necromancer with one that summons two
 * Netherstorm draugr servants. The injection runs at the head of castSpell and finds the casting
 * necromancer by reflection over the spell's own fields. It then creates, owns, places, configures
 * and spawns each draugr, and cancels the original spell body. If no caster is found or the level
 * is not a server level, it returns without cancelling, so the original spell runs instead.
 */
package net.welnerio.netherstorm.mixin.goety;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.neutral.AbstractWitherNecromancer;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.init.ModTags;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.SoundUtil;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.welnerio.netherstorm.init.NetherstormModEntities;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractWitherNecromancer.SummonServantSpell.class, remap = false)
public abstract class WitherNecromancerSummonMixin {
    /**
     * Cancellable HEAD injection: the ci.cancel() at the end skips the whole original summon,
     * while the early return above leaves it untouched.
     */
    @Inject(method = "castSpell", at = @At("HEAD"), cancellable = true)
    private void netherstorm$summonDraugrs(CallbackInfo ci) {
        AbstractWitherNecromancer necromancer = netherstorm$getNecromancer();
        if (necromancer == null || !(necromancer.level() instanceof ServerLevel level)) {
            return;
        }

        // Two draugrs per cast, and each one picks sword or axe on its own coin flip from the
        // necromancer's random source.
        for (int i = 0; i < 2; i++) {
            Mob draugr = (Mob) (necromancer.getRandom().nextBoolean() ? (EntityType<?>) NetherstormModEntities.NETHER_DRAURG_SWORD_SERVANT.get() : (EntityType<?>) NetherstormModEntities.NETHER_DRAURG_AXE_SERVANT.get()).create(level);
            // create may return null, and only types implementing IOwned are used; a skipped
            // draugr still uses up one of the two iterations.
            if (draugr != null && draugr instanceof IOwned servant) {
                BlockPos pos = BlockFinder.SummonRadius(necromancer.blockPosition(), draugr, level);
                servant.setTrueOwner(necromancer);
                draugr.moveTo(pos, necromancer.getYRot(), 0.0F);
                MobUtil.moveDownToGround(draugr);
                // Mini-boss necromancers, or a config that turns off summon lifespans, produce
                // servants with no limited life.
                if (!necromancer.getType().is(ModTags.EntityTypes.MINI_BOSSES) && MobsConfig.NecromancerSummonsLife.get()) {
                    servant.setLimitedLife(MobUtil.getSummonLifespan(level));
                }
                // Marks the summon persistent so it does not despawn like a natural mob.
                draugr.setPersistenceRequired();
                draugr.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.MOB_SUMMONED, null);
                // Sound and particles play only when the level actually accepted the entity.
                if (level.addFreshEntity(draugr)) {
                    SoundUtil.playNecromancerSummon(draugr);
                    ServerParticleUtil.summonUndeadParticles(level, draugr, new ColorUtil(0xFFA300), 0xFFA300, 0xFFFF6E);
                }
            }
        }
        // Reached whenever a caster on a server level was found, even if no draugr spawned, so the
        // original summon never runs in that case.
        ci.cancel();
    }

    // The spell keeps its caster in a field; find it by type since the field name is not known here.
    @Unique
    private AbstractWitherNecromancer netherstorm$getNecromancer() {
        // Walks from the runtime class up through its superclasses because the caster field may be
        // declared on a parent; the first field typed AbstractWitherNecromancer or a subtype wins.
        for (Class<?> type = this.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!AbstractWitherNecromancer.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    return (AbstractWitherNecromancer) field.get(this);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    return null;
                }
            }
        }
        return null;
    }
}
