// Stand-in for the Minecraft client (part of the host): the local player (with attachments of its own,
// apart from the server's player), the level, the font, the window and the open screen. Key presses,
// clicks, ticks and frames come from the host.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Window window = new Window();
    public String user = "Dev";
    public MinecraftServer server;
    public Player player;
    public ClientLevel level;
    public Screen screen;
    private int mouseX;
    private int mouseY;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * Unlike Minecraft, the old screen gets no removed() call, and null with no level stays null
     * instead of opening the title screen.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public boolean isLocal(ServerPlayer serverPlayer) {
        return player != null && serverPlayer.getName().getString().equals(user);
    }

    /** The local user's player joining the server gets a client player and level of its own. */
    public void joinWorld(ServerPlayer serverPlayer) {
        if (serverPlayer.getName().getString().equals(user)) {
            server = serverPlayer.server;
            player = new Player(user);
            level = new ClientLevel();
        }
    }

    public void leaveWorld(ServerPlayer serverPlayer) {
        if (isLocal(serverPlayer)) {
            player = null;
            level = null;
            screen = null;
        }
    }

    public void receiveChat(Component message) {
        System.out.println("[chat] " + message.getString());
        NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent(message));
    }

    public void keyPress(int keyCode) {
        NeoForge.EVENT_BUS.post(new InputEvent.Key(keyCode, InputConstants.PRESS));
        if (screen != null) {
            screen.keyPressed(keyCode, 0, 0);
        }
    }

    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (screen != null) {
            screen.mouseClicked(x, y, 0);
        }
    }

    public void tick() {
        if (level != null) {
            level.gameTime++;
        }
        if (screen != null) {
            screen.tick();
        }
    }

    /** The HUD (in game), then the open screen. */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        if (level != null) {
            // Only RenderGuiEvent.Pre is posted here, whereas NeoForge also posts
            // RenderGuiEvent.Post after the HUD.
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics));
        }
        if (screen != null) {
            screen.render(graphics, mouseX, mouseY, 0);
        }
        return graphics;
    }
}
