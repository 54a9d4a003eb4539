// Stand-in for Minecraft's built-in registries (part of the host): every id in the minecraft namespace
// names an item of the stand-in world; any other id gives air, the item registry's default.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    public static class ItemRegistry {
        private final Map<ResourceLocation, Item> items = new HashMap<>();

        public Item get(ResourceLocation id) {
            if (!id.namespace().equals("minecraft") || id.path().equals("air")) {
                return Items.AIR;
            }
            return items.computeIfAbsent(id, Item::new);
        }
    }
}
