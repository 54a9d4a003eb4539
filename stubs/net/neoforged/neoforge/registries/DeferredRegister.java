// Stand-in for NeoForge's DeferredRegister (part of the host): entries made and registered when
// RegisterEvent reaches the mod bus that the register was registered on.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceLocation registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceLocation registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceLocation registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        entries.put(holder, supplier);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        // This stub fills entries on every RegisterEvent, whatever its registry; NeoForge
        // registers them only when the event's registry key matches.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((holder, supplier) -> {
            T value = supplier.get();
            NeoForgeRegistries.get(registry).put(holder.id, value);
            ((DeferredHolder<T, T>) holder).value = value;
        }));
    }
}
