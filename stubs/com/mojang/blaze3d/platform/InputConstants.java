// Stand-in for Minecraft's input constants (part of the host).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int PRESS = 1;
    public static final int KEY_J = 74;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_RIGHT = 262;
    public static final int KEY_LEFT = 263;
    public static final int KEY_DOWN = 264;
    public static final int KEY_UP = 265;
    public static final int KEY_NUMPADENTER = 335;

    /**
     * Unlike Minecraft's, lacks the SCANCODE and MOUSE types.
     */
    public enum Type { KEYSYM }
}
