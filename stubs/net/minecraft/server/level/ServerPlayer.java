// Stand-in for Minecraft's ServerPlayer (part of the host): the server's side of a player, with a
// permission level; its messages go to its client, or to standard output for a player with no client here.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final int permissionLevel;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        super(name);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }

    @Override
    public void sendSystemMessage(Component message) {
        if (Minecraft.getInstance().isLocal(this)) {
            Minecraft.getInstance().receiveChat(message);
        } else {
            System.out.println("[chat " + getName().getString() + "] " + message.getString());
        }
    }
}
