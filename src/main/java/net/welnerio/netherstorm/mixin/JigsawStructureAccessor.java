/*
 * Exposes JigsawStructure's private startPool holder through a generated getter, so code outside
 * the class can read which template pool a jigsaw structure starts from.
 */
package net.welnerio.netherstorm.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(JigsawStructure.class)
public interface JigsawStructureAccessor {
    @Accessor("startPool")
    Holder<StructureTemplatePool> netherstorm$getStartPool();
}
