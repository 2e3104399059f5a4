// Stand-in for NeoForge's DeferredHolder: a holder whose id is known at once and whose value is
// bound when its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
	private final ResourceKey<R> key;
	private Holder<R> holder;

	protected DeferredHolder(ResourceKey<R> key) {
		this.key = key;
	}

	public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
		return new DeferredHolder<>(ResourceKey.create(registryKey, id));
	}

	void bind(Holder<R> holder) {
		this.holder = holder;
	}

	@Override
	@SuppressWarnings("unchecked")
	public T get() {
		if (holder == null) {
			Registry<R> registry = BuiltInRegistries.registry(ResourceKey.createRegistryKey(key.registry()));
			holder = registry == null ? null : registry.getHolder(key.location()).orElse(null);
			if (holder == null) {
				throw new NullPointerException("Trying to access unbound value: " + key);
			}
		}
		return (T) holder.value();
	}

	@Override
	public R value() {
		return get();
	}

	@Override
	public boolean isBound() {
		// Unlike NeoForge, whose isBound first tries to bind from the registry, this stub looks
		// only at a holder already bound, so it gives false until get or bind has run.
		return holder != null && holder.isBound();
	}

	public ResourceLocation getId() {
		return key.location();
	}

	public ResourceKey<R> getKey() {
		return key;
	}

	@Override
	public Optional<ResourceKey<R>> unwrapKey() {
		return Optional.of(key);
	}

	@Override
	public String toString() {
		return "DeferredHolder{" + key + "}";
	}
}
