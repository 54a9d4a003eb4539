// Stand-in for NeoForge's registries (part of the host): the registered entries of each registry, by id.
package net.neoforged.neoforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class NeoForgeRegistries {
    private static final Map<ResourceLocation, Map<ResourceLocation, Object>> REGISTRIES = new HashMap<>();

    public static Map<ResourceLocation, Object> get(ResourceLocation registry) {
        return REGISTRIES.computeIfAbsent(registry, key -> new LinkedHashMap<>());
    }

    public static class Keys {
        public static final ResourceLocation ATTACHMENT_TYPES = ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types");
    }
}
