package net.welnerio.netherstorm.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.network.RegistryFriendlyByteBuf;
import org.junit.jupiter.api.Test;

class NetherstormNetworkTest {
	@Test
	void fireCushionSyncTravelsAsTwoFloatsCurrentFirst() {
		NetherstormNetwork.FireCushionSync sync = new NetherstormNetwork.FireCushionSync(2.5F, 6.0F);
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		NetherstormNetwork.FireCushionSync.STREAM_CODEC.encode(buffer, sync);
		NetherstormNetwork.FireCushionSync.STREAM_CODEC.encode(buffer, sync);
		assertEquals(16, buffer.readableBytes());

		assertEquals(sync, NetherstormNetwork.FireCushionSync.STREAM_CODEC.decode(buffer));
		assertEquals(2.5F, buffer.readFloat());
		assertEquals(6.0F, buffer.readFloat());
		assertEquals(0, buffer.readableBytes());
	}

	@Test
	void eyeOfDoomSpottingCarriesNothingAndDecodesToTheSharedInstance() {
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		NetherstormNetwork.EyeOfDoomSpotting.STREAM_CODEC.encode(buffer, NetherstormNetwork.EyeOfDoomSpotting.INSTANCE);
		assertEquals(0, buffer.readableBytes());

		assertSame(NetherstormNetwork.EyeOfDoomSpotting.INSTANCE, NetherstormNetwork.EyeOfDoomSpotting.STREAM_CODEC.decode(buffer));
	}
}
