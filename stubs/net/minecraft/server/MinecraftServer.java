// Stand-in for Minecraft's integrated server (part of the host): its commands and players; starting it
// posts ServerStartingEvent, stopping it logs every player out (and so saves them).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    private final Commands commands = new Commands();
    private final PlayerList playerList;

    public MinecraftServer(Path gameDir) {
        playerList = new PlayerList(this, gameDir.resolve("world").resolve("playerdata"));
    }

    public void start() {
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    public void stopServer() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            playerList.remove(player);
        }
    }

    public Commands getCommands() {
        return commands;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** The server console, with permission level 4. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    public void sendSystemMessage(Component message) {
        System.out.println(message.getString());
    }
}
