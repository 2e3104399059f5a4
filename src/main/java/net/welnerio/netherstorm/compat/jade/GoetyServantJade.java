/*
 * Attaches four of Goety's Jade providers to each servant entity class listed in SERVANTS.
 * registerServerData adds them as entity data providers through the common registration, and
 * registerComponents adds the same providers as tooltip components through the client
 * registration. Both methods walk the same list, so every class gets both the data side and the
 * display side.
 */
package net.welnerio.netherstorm.compat.jade;

import com.Polarice3.Goety.compat.jade.HostileIndicatorProvider;
import com.Polarice3.Goety.compat.jade.ServantModeProvider;
import com.Polarice3.Goety.compat.jade.SummonLifespanProvider;
import com.Polarice3.Goety.compat.jade.SummonOwnerProvider;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.welnerio.netherstorm.entity.DoomSkullServantEntity;
import net.welnerio.netherstorm.entity.GreatNetherDraurgServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgAxeServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgBowServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgSwordServantEntity;
import net.welnerio.netherstorm.entity.WitherKnightHalberdServantEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordServantEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;

/**
 * Registers goety's Jade providers (owner, hostile indicator, lifespan, servant mode) onto
 * netherstorm's servant entities.
 * <p>
 * Only used when goety is installed (gated by {@link NetherstormJadePlugin}).
 */
final class GoetyServantJade {

    /**
     * Adding a servant class to this immutable list is enough for both registration methods to
     * cover it.
     */
    private static final List<Class<? extends Entity>> SERVANTS = List.of(
            NetherDraurgSwordServantEntity.class,
            NetherDraurgAxeServantEntity.class,
            NetherDraurgBowServantEntity.class,
            GreatNetherDraurgServantEntity.class,
            DoomSkullServantEntity.class,
            WitherKnightSwordServantEntity.class,
            WitherKnightHalberdServantEntity.class
    );

    /**
     * Static helper only; the private constructor blocks instantiation.
     */
    private GoetyServantJade() {
    }

    /**
     * Called from the plugin's common registration hook, and registers all four providers for each
     * class.
     */
    static void registerServerData(IWailaCommonRegistration registration) {
        for (Class<? extends Entity> servant : SERVANTS) {
            registration.registerEntityDataProvider(SummonOwnerProvider.INSTANCE, servant);
            registration.registerEntityDataProvider(HostileIndicatorProvider.INSTANCE, servant);
            registration.registerEntityDataProvider(SummonLifespanProvider.INSTANCE, servant);
            registration.registerEntityDataProvider(ServantModeProvider.INSTANCE, servant);
        }
    }

    /**
     * Mirrors registerServerData with the same provider and class pairs, on the client
     * registration.
     */
    static void registerComponents(IWailaClientRegistration registration) {
        for (Class<? extends Entity> servant : SERVANTS) {
            registration.registerEntityComponent(SummonOwnerProvider.INSTANCE, servant);
            registration.registerEntityComponent(HostileIndicatorProvider.INSTANCE, servant);
            registration.registerEntityComponent(SummonLifespanProvider.INSTANCE, servant);
            registration.registerEntityComponent(ServantModeProvider.INSTANCE, servant);
        }
    }
}
