// Stand-in for Minecraft's client level (part of the host): the game time, one step a tick.
package net.minecraft.client.multiplayer;

public class ClientLevel {
    public long gameTime;

    public long getGameTime() {
        return gameTime;
    }
}
