// Stand-in for Minecraft's PlayerList (part of the host): logs players in and out, saves their
// serializable attachments to world/playerdata/<name>.json and makes the new entity after a death.
package net.minecraft.server.players;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PlayerList {
    private final MinecraftServer server;
    private final Path dataDir;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /**
     * Names are matched exactly here, whereas Minecraft compares them without regard to case.
     */
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getName().getString().equals(name)).findFirst().orElse(null);
    }

    public ServerPlayer placeNewPlayer(String name, int permissionLevel) throws IOException {
        ServerPlayer player = new ServerPlayer(server, name, permissionLevel);
        // This stub keeps a player's data in <name>.json under dataDir, holding only the
        // attachments that have serializers. Minecraft instead stores player data as NBT in
        // world/playerdata, in a file named by the player's UUID.
        Path file = dataDir.resolve(name + ".json");
        if (Files.exists(file)) {
            JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            for (Map.Entry<ResourceLocation, Object> entry : attachmentTypes()) {
                AttachmentType<?> type = (AttachmentType<?>) entry.getValue();
                if (type.serializer != null && saved.has(entry.getKey().toString())) {
                    player.attachments.put(type, type.serializer.decode(saved.get(entry.getKey().toString())));
                }
            }
        }
        players.add(player);
        Minecraft.getInstance().joinWorld(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        JsonObject saved = new JsonObject();
        for (Map.Entry<ResourceLocation, Object> entry : attachmentTypes()) {
            AttachmentType type = (AttachmentType) entry.getValue();
            if (type.serializer != null && player.attachments.containsKey(type)) {
                saved.add(entry.getKey().toString(), type.serializer.encode(player.attachments.get(type)));
            }
        }
        try {
            Files.createDirectories(dataDir);
            Files.writeString(dataDir.resolve(player.getName().getString() + ".json"), saved.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Minecraft.getInstance().leaveWorld(player);
    }

    /** The player entity after a death: a new one that keeps only the copyOnDeath attachments. */
    public ServerPlayer respawn(ServerPlayer player) {
        // No PlayerEvent.Clone or respawn event is posted here, unlike NeoForge, which fires both
        // when a player entity is recreated after death.
        ServerPlayer respawned = new ServerPlayer(server, player.getName().getString(), player.permissionLevel);
        player.attachments.forEach((type, value) -> {
            if (type.copyOnDeath) {
                respawned.attachments.put(type, value);
            }
        });
        players.set(players.indexOf(player), respawned);
        return respawned;
    }

    private static Iterable<Map.Entry<ResourceLocation, Object>> attachmentTypes() {
        return NeoForgeRegistries.get(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).entrySet();
    }
}
