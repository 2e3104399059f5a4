// Stand-in for NeoForge's NetworkRegistry: the codec and handler registered for each payload type.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
	private static final Map<ResourceLocation, Registration<?>> TO_CLIENT = new HashMap<>();

	private NetworkRegistry() {
	}

	public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
	}

	static synchronized <T extends CustomPacketPayload> void registerToClient(CustomPacketPayload.Type<T> type, Registration<T> registration) {
		if (TO_CLIENT.putIfAbsent(type.id(), registration) != null) {
			throw new IllegalStateException("Payload " + type.id() + " is already registered");
		}
	}

	/** The client-bound registration for a payload's type, or null when none was registered. */
	@SuppressWarnings("unchecked")
	public static synchronized <T extends CustomPacketPayload> Registration<T> toClient(CustomPacketPayload.Type<T> type) {
		return (Registration<T>) TO_CLIENT.get(type.id());
	}
}
