// Stand-in for Minecraft's Screen (part of the host): a full-window GUI with no widgets; ESCAPE closes it.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Closes on ESCAPE without asking shouldCloseOnEsc() as Minecraft does, and handles no Tab
        // or arrow focus keys.
        if (keyCode == InputConstants.KEY_ESCAPE) {
            onClose();
            return true;
        }
        return false;
    }

    public void tick() {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
