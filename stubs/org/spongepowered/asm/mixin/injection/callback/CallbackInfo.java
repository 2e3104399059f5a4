// Stand-in for Mixin's CallbackInfo: what an injector is handed; cancel() asks the target to return
// (the stand-in host applies no mixins, so nothing is kept).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
	/**
	 * Unlike Mixin's, this records nothing and never throws when the injector is not cancellable.
	 */
	public void cancel() {
	}
}
