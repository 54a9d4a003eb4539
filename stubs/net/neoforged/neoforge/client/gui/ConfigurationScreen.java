// Stand-in for NeoForge's ConfigurationScreen (part of the host): shows each config value of the mod;
// closing it goes back to the screen it was opened from.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModId() + " configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(0, 0, width, height, 0xFF000000);
        guiGraphics.drawString(font, title, 10, 10, 0xFFFFFF);
        int y = 30;
        for (ModConfig config : mod.getConfigs()) {
            for (ModConfigSpec.IntValue value : config.spec().values) {
                guiGraphics.drawString(font, config.fileName() + ": " + value.path + " = " + value.get(), 10, y, 0xFFFFFF);
                y += 12;
            }
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
