// Stand-in for Minecraft's game window (part of the host): 1280x720 at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;
    public static final int GUI_SCALE = 2;

    public int getGuiScaledWidth() {
        return WIDTH / GUI_SCALE;
    }

    public int getGuiScaledHeight() {
        return HEIGHT / GUI_SCALE;
    }
}
