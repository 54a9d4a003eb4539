package hcr.zbshop.adcen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The mod loaded once into the stand-in host, with pointsPerKill = 3 in its config file, as the console does. */
final class Host {
    static final Minecraft MC = Minecraft.getInstance();
    static final Path GAME_DIR;
    static final Path SHOP_FILE;
    static final String SEVEN_ITEMS = IntStream.range(0, 7)
            .mapToObj(i -> "{\"itemId\":\"minecraft:item" + i + "\",\"price\":" + (i + 1) + ",\"quantity\":1,\"displayName\":\"Item " + i + "\"}")
            .collect(Collectors.joining(",", "[", "]"));
    static MinecraftServer server;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("hcrzbshop");
            Files.createDirectories(GAME_DIR.resolve("config"));
            Files.writeString(GAME_DIR.resolve("config/hcrzbshop-common.toml"), "pointsPerKill = 3\n");
            ModLoader.load(GAME_DIR, Dist.CLIENT);
            SHOP_FILE = GAME_DIR.resolve("config/hcrzbshop/shop_data.json");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    interface Action {
        void run() throws Exception;
    }

    /** A new server with no saved players and the given shop file (none if null), and Dev logged in as an operator. */
    static ServerPlayer start(String shopFile) throws Exception {
        if (server != null) {
            server.stopServer();
        }
        try (Stream<Path> files = Files.walk(GAME_DIR.resolve("world"))) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (java.nio.file.NoSuchFileException e) {
            // no players saved yet
        }
        if (shopFile == null) {
            Files.deleteIfExists(SHOP_FILE);
        } else {
            Files.writeString(SHOP_FILE, shopFile);
        }
        Language.load("en_us");
        server = new MinecraftServer(GAME_DIR);
        server.start();
        return server.getPlayerList().placeNewPlayer("Dev", 4);
    }

    /** The lines the host prints while the action runs: replies to the console and chat. */
    static List<String> output(Action action) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return bytes.toString(StandardCharsets.UTF_8).lines().toList();
    }

    static List<String> command(String command) throws Exception {
        return output(() -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command));
    }

    static List<String> frame() {
        return MC.renderFrame().texts;
    }

    /** The selected item's line in the shop screen's control area. */
    static String selected() {
        return frame().stream().filter(text -> text.startsWith("450,95 ")).findFirst().orElse(null);
    }

    static int clientPoints() {
        return PlayerPointsManager.getPlayerPoints(MC.player);
    }
}
