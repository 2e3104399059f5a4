/*
 * Declares the mod's entity types through a deferred register and, as a mod-bus subscriber,
 * answers three lifecycle events: common setup, spawn-placement registration and attribute
 * creation. Each field wraps an EntityType builder in a supplier, so no type exists until the
 * register fills the entity-type registry. The handlers read the finished types with get(), so
 * they depend on that registration having already happened. Spawn placements give four types one
 * shared spawn rule, and attribute creation pairs types with attribute profiles, servants reusing
 * the factories of their wild forms.
 */
package net.welnerio.netherstorm.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.welnerio.netherstorm.entity.BlazeRodProjectileEntity;
import net.welnerio.netherstorm.entity.DoomSkullEntity;
import net.welnerio.netherstorm.entity.DoomSkullServantEntity;
import net.welnerio.netherstorm.entity.EyeOfDoomEntity;
import net.welnerio.netherstorm.entity.GreatNetherDraurgEntity;
import net.welnerio.netherstorm.entity.GreatNetherDraurgServantEntity;
import net.welnerio.netherstorm.entity.GreatWitherArrowEntity;
import net.welnerio.netherstorm.entity.HungrySoulSandSpiritEntity;
import net.welnerio.netherstorm.entity.NetherDraurgAxeEntity;
import net.welnerio.netherstorm.entity.NetherDraurgAxeServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgBowEntity;
import net.welnerio.netherstorm.entity.NetherDraurgBowServantEntity;
import net.welnerio.netherstorm.entity.NetherDraurgEntity;
import net.welnerio.netherstorm.entity.NetherDraurgSwordEntity;
import net.welnerio.netherstorm.entity.NetherDraurgSwordServantEntity;
import net.welnerio.netherstorm.entity.OverlordEntity;
import net.welnerio.netherstorm.entity.WitherKnightBowEntity;
import net.welnerio.netherstorm.entity.WitherKnightHalberdEntity;
import net.welnerio.netherstorm.entity.WitherKnightHalberdServantEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordEntity;
import net.welnerio.netherstorm.entity.WitherKnightSwordServantEntity;
import net.welnerio.netherstorm.entity.WitherSpiderEntity;
import net.welnerio.netherstorm.entity.WitherSpiderHeadEntity;
import net.welnerio.netherstorm.entity.ai.WitherKnightSpawnRules;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class NetherstormModEntities {
    /**
     * This must stay above every holder because static fields initialize top to bottom. register()
     * dereferences REGISTRY, so a holder declared above it would meet a null reference during
     * class initialization.
     */
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "netherstorm");
    /**
     * MISC keeps this projectile out of the monster category. Update interval 1 sends its position
     * every tick, and velocity updates let clients move it smoothly between packets.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BlazeRodProjectileEntity>> BLAZE_ROD_PROJECTILE = register("blaze_rod_projectile",
            EntityType.Builder.<BlazeRodProjectileEntity>of(BlazeRodProjectileEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1).sized(0.5f, 0.5f));
    /**
     * A larger projectile with a 0.7 by 0.7 hitbox, and twice the blaze rod's tracking range of
     * 64, so clients keep receiving it farther away.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GreatWitherArrowEntity>> GREAT_WITHER_ARROW = register("great_wither_arrow",
        EntityType.Builder.<GreatWitherArrowEntity>of(GreatWitherArrowEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(128).setUpdateInterval(1).sized(0.7f, 0.7f));
    /**
     * The hostile mobs share one pattern: the MONSTER category, position sync every 3 ticks, fire
     * immunity, and a hitbox given as sized(width, height) in blocks, here 0.6 wide and 3 tall.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<NetherDraurgEntity>> NETHER_DRAURG = register("nether_draurg",
        EntityType.Builder.<NetherDraurgEntity>of(NetherDraurgEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.6f, 3f));
    public static final DeferredHolder<EntityType<?>, EntityType<NetherDraurgAxeEntity>> NETHER_DRAURG_AXE = register("nether_draurg_axe",
        EntityType.Builder.<NetherDraurgAxeEntity>of(NetherDraurgAxeEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.7f, 2.8f));
    public static final DeferredHolder<EntityType<?>, EntityType<NetherDraurgSwordEntity>> NETHER_DRAURG_SWORD = register("nether_draurg_sword",
        EntityType.Builder.<NetherDraurgSwordEntity>of(NetherDraurgSwordEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.6f, 2.7f));
    public static final DeferredHolder<EntityType<?>, EntityType<GreatNetherDraurgEntity>> GREAT_NETHER_DRAURG = register("great_nether_draurg",
        EntityType.Builder.<GreatNetherDraurgEntity>of(GreatNetherDraurgEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.8f, 2.8f));
    public static final DeferredHolder<EntityType<?>, EntityType<NetherDraurgBowEntity>> NETHER_DRAURG_BOW = register("nether_draurg_bow",
        EntityType.Builder.<NetherDraurgBowEntity>of(NetherDraurgBowEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.6f, 2.7f));
    public static final DeferredHolder<EntityType<?>, EntityType<WitherSpiderEntity>> WITHER_SPIDER = register("wither_spider",
        EntityType.Builder.<WitherSpiderEntity>of(WitherSpiderEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(1.3f, 1.3f));
    public static final DeferredHolder<EntityType<?>, EntityType<WitherSpiderHeadEntity>> WITHER_SPIDER_HEAD = register("wither_spider_head",
        EntityType.Builder.<WitherSpiderHeadEntity>of(WitherSpiderHeadEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.5f, 0.5f));
    /**
     * From doom skulls on, the interval drops from 3 ticks to 2, so clients get position updates
     * more often.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DoomSkullEntity>> DOOM_SKULL = register("doom_skull",
        EntityType.Builder.<DoomSkullEntity>of(DoomSkullEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2).fireImmune().sized(0.8f, 0.8f));
    public static final DeferredHolder<EntityType<?>, EntityType<WitherKnightSwordEntity>> WITHER_KNIGHT_SWORD = register("wither_knight_sword",
        EntityType.Builder.<WitherKnightSwordEntity>of(WitherKnightSwordEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2).fireImmune().sized(0.8f, 2.55f));
    public static final DeferredHolder<EntityType<?>, EntityType<WitherKnightHalberdEntity>> WITHER_KNIGHT_HALBERD = register("wither_knight_halberd",
        EntityType.Builder.<WitherKnightHalberdEntity>of(WitherKnightHalberdEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2).fireImmune().sized(0.8f, 2.55f));
    /**
     * Same 0.8 by 2.55 hitbox as the other knights, but tracking range 128 instead of 64, matching
     * the wither arrow.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WitherKnightBowEntity>> WITHER_KNIGHT_BOW = register("wither_knight_bow",
        EntityType.Builder.<WitherKnightBowEntity>of(WitherKnightBowEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(128).setUpdateInterval(2).fireImmune().sized(0.8f, 2.55f));
    /**
     * The hitbox is about 1.10 wide by 3.11 tall, and tracking range 96 sits between the mobs' 64
     * and the bow knight's 128.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<OverlordEntity>> OVERLORD = register("overlord",
        EntityType.Builder.<OverlordEntity>of(OverlordEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(96).setUpdateInterval(2).fireImmune().sized(1.0996875f, 3.1078124f));
    /**
     * Tracking range 256 is the largest of any type here, and its hitbox is wide and flat: 1 wide,
     * 0.42 tall.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EyeOfDoomEntity>> EYE_OF_DOOM = register("eye_of_doom",
        EntityType.Builder.<EyeOfDoomEntity>of(EyeOfDoomEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(256).setUpdateInterval(2).fireImmune().sized(1f, 0.42f));
    /**
     * MISC rather than MONSTER, so it is not counted with the hostile mobs. Its tracking range of
     * 32 is the smallest in this class.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HungrySoulSandSpiritEntity>> HUNGRY_SOUL_SAND_SPIRIT = register("hungry_soul_sand_spirit",
        EntityType.Builder.<HungrySoulSandSpiritEntity>of(HungrySoulSandSpiritEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(32).setUpdateInterval(2).fireImmune().sized(1f, 1f));

    // SERVANTS

    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
        // The builder is captured and build(registryname) runs inside the supplier, so
        // construction waits for the registry event. The same string serves as both the registry
        // path and the id passed to build.
        return REGISTRY.register(registryname, () -> entityTypeBuilder.build(registryname));
    }

    /**
     * Each servant type copies its wild counterpart's category, hitbox, tracking range and update
     * interval, so both variants collide and sync identically. A change to one should usually be
     * mirrored in the other.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<NetherDraurgSwordServantEntity>> NETHER_DRAURG_SWORD_SERVANT = register("nether_draurg_sword_servant",
        EntityType.Builder.<NetherDraurgSwordServantEntity>of(NetherDraurgSwordServantEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.6f, 2.7f));
    public static final DeferredHolder<EntityType<?>, EntityType<NetherDraurgAxeServantEntity>> NETHER_DRAURG_AXE_SERVANT = register("nether_draurg_axe_servant",
        EntityType.Builder.<NetherDraurgAxeServantEntity>of(NetherDraurgAxeServantEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.7f, 2.8f));
    public static final DeferredHolder<EntityType<?>, EntityType<NetherDraurgBowServantEntity>> NETHER_DRAURG_BOW_SERVANT = register("nether_draurg_bow_servant",
        EntityType.Builder.<NetherDraurgBowServantEntity>of(NetherDraurgBowServantEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.6f, 2.7f));
    public static final DeferredHolder<EntityType<?>, EntityType<GreatNetherDraurgServantEntity>> GREAT_NETHER_DRAURG_SERVANT = register("great_nether_draurg_servant",
        EntityType.Builder.<GreatNetherDraurgServantEntity>of(GreatNetherDraurgServantEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.8f, 2.8f));
    public static final DeferredHolder<EntityType<?>, EntityType<DoomSkullServantEntity>> DOOM_SKULL_SERVANT = register("doom_skull_servant",
        EntityType.Builder.<DoomSkullServantEntity>of(DoomSkullServantEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2).fireImmune().sized(0.8f, 0.8f));
    public static final DeferredHolder<EntityType<?>, EntityType<WitherKnightSwordServantEntity>> WITHER_KNIGHT_SWORD_SERVANT = register("wither_knight_sword_servant",
        EntityType.Builder.<WitherKnightSwordServantEntity>of(WitherKnightSwordServantEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2).fireImmune().sized(0.8f, 2.55f));
    public static final DeferredHolder<EntityType<?>, EntityType<WitherKnightHalberdServantEntity>> WITHER_KNIGHT_HALBERD_SERVANT = register("wither_knight_halberd_servant",
        EntityType.Builder.<WitherKnightHalberdServantEntity>of(WitherKnightHalberdServantEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(2).fireImmune().sized(0.8f, 2.55f));

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        // enqueueWork moves the lambda onto the main thread after the parallel part of common
        // setup. The init calls therefore run one after another, in the listed order, rather than
        // concurrently with other mods' setup.
        event.enqueueWork(() -> {
            NetherDraurgEntity.init();
            NetherDraurgAxeEntity.init();
            NetherDraurgSwordEntity.init();
            GreatNetherDraurgEntity.init();
            NetherDraurgBowEntity.init();
            WitherSpiderEntity.init();
            WitherSpiderHeadEntity.init();
            // WitherKnight spawn placement providers are registered in registerSpawnPlacements below
        });
    }

    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // REPLACE overwrites any placement already registered for the type. ON_GROUND placement
        // needs a surface to stand on, and the heightmap that ignores leaves picks the Y for each
        // spawn attempt. WitherKnightSpawnRules.checkSpawn then accepts or rejects the attempt.
        event.register(WITHER_KNIGHT_SWORD.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, WitherKnightSpawnRules::checkSpawn, RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(WITHER_KNIGHT_HALBERD.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, WitherKnightSpawnRules::checkSpawn, RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(WITHER_KNIGHT_BOW.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, WitherKnightSpawnRules::checkSpawn, RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Doom skulls use the knights' spawn predicate rather than one of their own, so any change
        // to WitherKnightSpawnRules.checkSpawn also changes where doom skulls can spawn.
        event.register(DOOM_SKULL.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, WitherKnightSpawnRules::checkSpawn, RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Each put binds one type to a freshly built attribute set. The event rejects a type put
        // twice, so every type appears once across this method. Types not put here, such as the
        // two projectiles, get no attribute set from this handler.
        event.put(NETHER_DRAURG.get(), NetherDraurgEntity.createAttributes().build());
        event.put(NETHER_DRAURG_AXE.get(), NetherDraurgAxeEntity.createAttributes().build());
        event.put(NETHER_DRAURG_SWORD.get(), NetherDraurgSwordEntity.createAttributes().build());
        event.put(GREAT_NETHER_DRAURG.get(), GreatNetherDraurgEntity.createAttributes().build());
        event.put(NETHER_DRAURG_BOW.get(), NetherDraurgBowEntity.createAttributes().build());
        event.put(WITHER_SPIDER.get(), WitherSpiderEntity.createAttributes().build());
        event.put(WITHER_SPIDER_HEAD.get(), WitherSpiderHeadEntity.createAttributes().build());
        // Doom skulls and the sword and halberd knights get both an attribute set here and a spawn
        // placement in registerSpawnPlacements.
        event.put(DOOM_SKULL.get(), DoomSkullEntity.createAttributes().build());
        event.put(WITHER_KNIGHT_SWORD.get(), WitherKnightSwordEntity.createAttributes().build());
        event.put(WITHER_KNIGHT_HALBERD.get(), WitherKnightHalberdEntity.createAttributes().build());

        // servant variants reuse the same attribute profiles as their wild counterparts
        event.put(NETHER_DRAURG_SWORD_SERVANT.get(), NetherDraurgSwordEntity.createAttributes().build());
        event.put(NETHER_DRAURG_AXE_SERVANT.get(), NetherDraurgAxeEntity.createAttributes().build());
        event.put(NETHER_DRAURG_BOW_SERVANT.get(), NetherDraurgBowEntity.createAttributes().build());
        event.put(GREAT_NETHER_DRAURG_SERVANT.get(), GreatNetherDraurgEntity.createAttributes().build());
        // The doom skull servant also matches its wild form's hitbox and sync settings declared
        // above.
        event.put(DOOM_SKULL_SERVANT.get(), DoomSkullEntity.createAttributes().build());
        event.put(WITHER_KNIGHT_SWORD_SERVANT.get(), WitherKnightSwordEntity.createAttributes().build());
        event.put(WITHER_KNIGHT_HALBERD_SERVANT.get(), WitherKnightHalberdEntity.createAttributes().build());
        // This is the wild bow knight, not a servant. No bow-knight servant type is declared in
        // this class, so this is the bow knight's only attribute entry.
        event.put(WITHER_KNIGHT_BOW.get(), WitherKnightBowEntity.createAttributes().build());
        // Overlord and eye of doom have no servant variants and are paired with their own
        // attribute factories.
        event.put(OVERLORD.get(), OverlordEntity.createAttributes().build());
        event.put(EYE_OF_DOOM.get(), EyeOfDoomEntity.createAttributes().build());
    }
}
