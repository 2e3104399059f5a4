// Stand-in for Jade's IWailaPlugin: Jade hands a plugin its common and client registrations.
package snownee.jade.api;

public interface IWailaPlugin {
	default void register(IWailaCommonRegistration registration) {
	}

	default void registerClient(IWailaClientRegistration registration) {
	}
}
