// Stand-in for Minecraft's Items (part of the host): the item kinds that the code names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = new Item(ResourceLocation.fromNamespaceAndPath("minecraft", "air"));
}
