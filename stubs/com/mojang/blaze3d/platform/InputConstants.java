// Stand-in for Minecraft's input constants (part of the host).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int PRESS = 1;

    public enum Type { KEYSYM }
}
