/*
 * Declares two server-to-client play payloads and wires their client handlers. During mod-bus
 * payload registration, both are registered under protocol "1". Server code calls sendFireCushion
 * or sendEyeOfDoomSpotting to push a payload to one player, and the handlers hand the data to the
 * HUD and overlay classes. FireCushionSync carries two floats, and EyeOfDoomSpotting carries no
 * data at all.
 */
package net.welnerio.netherstorm.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.welnerio.netherstorm.client.EyeOfDoomOverlay;
import net.welnerio.netherstorm.client.FireCushionHud;

@EventBusSubscriber(modid = "netherstorm", bus = EventBusSubscriber.Bus.MOD)
public final class NetherstormNetwork {
    /**
     * Version string handed to the registrar for both payloads; a change to either wire format
     * should go with a change here.
     */
    private static final String PROTOCOL = "1";

    private NetherstormNetwork() {
    }

    /**
     * Has an empty body, so calling it does nothing beyond loading the class; registration happens
     * through the event-bus subscription on registerPayloads.
     */
    public static void init() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL);
        // playToClient makes each payload valid only from server to client during the play phase,
        // and its handler runs on the client side.
        registrar.playToClient(FireCushionSync.TYPE,
                FireCushionSync.STREAM_CODEC,
                NetherstormNetwork::handleFireCushionSync);
        registrar.playToClient(EyeOfDoomSpotting.TYPE,
                EyeOfDoomSpotting.STREAM_CODEC,
                NetherstormNetwork::handleEyeOfDoomSpotting);
    }

    public static void sendFireCushion(ServerPlayer player, float current, float maximum) {
        // Values are sent as given; the client passes them straight to FireCushionHud.update with
        // no clamping here.
        PacketDistributor.sendToPlayer(player, new FireCushionSync(current, maximum));
    }

    public static void sendEyeOfDoomSpotting(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, EyeOfDoomSpotting.INSTANCE);
    }

    private static void handleFireCushionSync(FireCushionSync message, IPayloadContext context) {
        FireCushionHud.update(message.current(), message.maximum());
    }

    /**
     * The payload has no content, so receiving it is the whole signal to show the overlay.
     */
    private static void handleEyeOfDoomSpotting(EyeOfDoomSpotting message, IPayloadContext context) {
        EyeOfDoomOverlay.show();
    }

    public record FireCushionSync(float current, float maximum) implements CustomPacketPayload {
        public static final Type<FireCushionSync> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("netherstorm", "fire_cushion_sync"));

        /**
         * Writes current and then maximum as floats, eight bytes in all, and reads them back in
         * the same order into the canonical constructor.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, FireCushionSync> STREAM_CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.FLOAT,
                        FireCushionSync::current,
                        ByteBufCodecs.FLOAT,
                        FireCushionSync::maximum,
                        FireCushionSync::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record EyeOfDoomSpotting() implements CustomPacketPayload {
        /**
         * One shared instance, since the record holds no state.
         */
        public static final EyeOfDoomSpotting INSTANCE = new EyeOfDoomSpotting();
        public static final Type<EyeOfDoomSpotting> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("netherstorm", "eye_of_doom_spotting"));

        /**
         * The unit codec writes no bytes and always decodes to INSTANCE.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, EyeOfDoomSpotting> STREAM_CODEC =
                StreamCodec.unit(INSTANCE);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
