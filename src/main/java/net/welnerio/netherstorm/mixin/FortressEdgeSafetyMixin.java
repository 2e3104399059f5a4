package net.welnerio.netherstorm.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.welnerio.netherstorm.entity.ai.FortressEdgeSafety;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * The target is Entity itself, so the hook runs for every entity type, not only the defenders.
 */
@Mixin(Entity.class)
public abstract class FortressEdgeSafetyMixin {

    /**
     * Every move of an entity passes through FortressEdgeSafety, which holds fortress defenders
     * back from ledges while they chase a target and lets all other movement through.
     */
    @ModifyVariable(method = "move", at = @At("HEAD"), argsOnly = true)
    private Vec3 netherstorm$keepDefendersOnTheFortress(Vec3 movement) {
        // HEAD with argsOnly replaces the movement argument before move reads it. The cast through
        // Object is how a mixin reaches its target Entity.
        return FortressEdgeSafety.protectMovement((Entity) (Object) this, movement);
    }
}
