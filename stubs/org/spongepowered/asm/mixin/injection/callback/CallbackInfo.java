// Stand-in for Mixin's CallbackInfo: what an injector is handed; cancel() asks the target to return.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
	private boolean cancelled;

	public void cancel() {
		cancelled = true;
	}
}
