// Stand-in for NeoForge's IConfigScreenFactory (part of the host): makes the screen the mods list opens
// for a mod's config.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

@FunctionalInterface
public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
