// Stand-in for NeoForge's IPayloadContext (part of the host): the receiving side's player, and the main thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable task);
}
