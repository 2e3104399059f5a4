/*
 * A placement modifier that keeps the incoming position when NetherstormConfig.decorationEnabled
 * accepts its setting name, and yields no positions otherwise. A placed feature that uses it is
 * therefore skipped at that spot while the setting is off. The setting name is the only serialized
 * field, and it is read from "setting".
 */
package net.welnerio.netherstorm.world.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.welnerio.netherstorm.config.NetherstormConfig;
import net.welnerio.netherstorm.init.NetherstormModPlacements;

public class ConfigEnabledPlacement extends PlacementModifier {

    public static final MapCodec<ConfigEnabledPlacement> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.fieldOf("setting").forGetter(placement -> placement.setting)
    ).apply(instance, ConfigEnabledPlacement::new));

    private final String setting;

    public ConfigEnabledPlacement(String setting) {
        this.setting = setting;
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        // The config check runs on every call rather than once when the modifier is decoded.
        return NetherstormConfig.decorationEnabled(setting) ? Stream.of(pos) : Stream.empty();
    }

    @Override
    public PlacementModifierType<?> type() {
        return NetherstormModPlacements.CONFIG_ENABLED.get();
    }
}
