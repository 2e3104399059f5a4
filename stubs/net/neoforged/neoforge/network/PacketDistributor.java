// Stand-in for NeoForge's PacketDistributor: sending to a player writes each payload with its
// registered codec, reads it back and hands it to the registered handler, as the player's client
// would on receiving it.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
	private PacketDistributor() {
	}

	/**
	 * The player is ignored, unlike NeoForge, which sends over that player's connection.
	 */
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		deliver(payload);
		for (CustomPacketPayload other : payloads) {
			deliver(other);
		}
	}

	private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload) {
		@SuppressWarnings("unchecked")
		CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.type();
		NetworkRegistry.Registration<T> registration = NetworkRegistry.toClient(type);
		if (registration == null) {
			throw new UnsupportedOperationException("Payload " + type.id() + " is not registered to be sent to the client");
		}
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		@SuppressWarnings("unchecked")
		T typed = (T) payload;
		registration.codec().encode(buffer, typed);
		T received = registration.codec().decode(buffer);
		registration.handler().handle(received, new IPayloadContext() {
		});
	}
}
