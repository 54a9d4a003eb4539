// The example console: does the host's part over the stand-in host in stubs/. It loads the mod, starts
// the server, logs the local player in as an operator and then reads lines (see README.md).
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Runs each console line against one static server and the client singleton; main must finish
 * starting the server before run or player is called.
 */
public class Console {
    /**
     * Key names for the key command, matched after upper-casing, so "key down" gives KEY_DOWN;
     * one-letter names never reach this map.
     */
    private static final Map<String, Integer> KEYS = Map.of(
            "ENTER", InputConstants.KEY_RETURN, "ESCAPE", InputConstants.KEY_ESCAPE, "RIGHT", InputConstants.KEY_RIGHT,
            "LEFT", InputConstants.KEY_LEFT, "DOWN", InputConstants.KEY_DOWN, "UP", InputConstants.KEY_UP);
    private static MinecraftServer server;

    public static void main(String[] args) throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        Path gameDir = Path.of("run");
        // An argument "--gameDir" takes the next argument as the directory; every other argument
        // becomes the user name, so the last such one wins.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[++i]);
            } else {
                minecraft.user = args[i];
            }
        }
        ModLoader.load(gameDir, Dist.CLIENT);
        server = new MinecraftServer(gameDir);
        server.start();
        server.getPlayerList().placeNewPlayer(minecraft.user, 4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Ends at end of input or on a line exactly "stop"; an exception from one line is printed
        // and the loop goes on to the next.
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                run(minecraft, line);
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
        server.stopServer();
    }

    private static void run(Minecraft minecraft, String line) throws Exception {
        String[] words = line.split(" ");
        // Everything after the first space, or empty when there is none; for "as Alex hcrzb point
        // list", words[1] is "Alex" and rest is "Alex hcrzb point list".
        String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
        switch (words[0]) {
            // Cuts the name and its space from rest, so that example runs "hcrzb point list" with
            // Alex's own source and permission level.
            case "as" -> server.getCommands().performPrefixedCommand(player(words[1]).createCommandSourceStack(), rest.substring(words[1].length() + 1));
            case "suggest" -> System.out.println(String.join(" ", server.getCommands().getDispatcher().getCompletionSuggestions(rest, server.createCommandSourceStack())));
            case "join" -> server.getPlayerList().placeNewPlayer(words[1], words.length > 2 && words[2].equals("op") ? 4 : 0);
            case "leave" -> server.getPlayerList().remove(player(words[1]));
            case "kill" -> {
                ServerPlayer killer = player(words[1]);
                // Posts the death of a new Zombie whose killer and damage source are both the
                // named player, so death listeners see that player as the killer.
                NeoForge.EVENT_BUS.post(new LivingDeathEvent(new LivingEntity(Component.literal("Zombie"), killer), new DamageSource(killer)));
            }
            case "die" -> server.getPlayerList().respawn(player(words[1]));
            // One character is sent as its upper-case code, e.g. "key j" as 74, the value of
            // KEY_J; an unknown name gets null from KEYS, which throws on unboxing and is printed
            // by main.
            case "key" -> minecraft.keyPress(words[1].length() == 1 ? Character.toUpperCase(words[1].charAt(0)) : KEYS.get(words[1].toUpperCase()));
            case "click" -> minecraft.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "tick" -> {
                // Runs the given number of ticks, 1 when no number follows; zero or a negative
                // count runs none.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    minecraft.tick();
                }
            }
            case "frame" -> {
                GuiGraphics frame = minecraft.renderFrame();
                frame.texts.forEach(System.out::println);
                if (words.length > 1) {
                    frame.save(Path.of(words[1]));
                    System.out.println("Saved " + words[1]);
                }
            }
            case "inv" -> {
                ServerPlayer player = player(words[1]);
                System.out.println("Inventory: " + player.getInventory().items.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::toString).toList());
                System.out.println("Dropped: " + player.dropped);
            }
            case "lang" -> Language.load(words[1]);
            case "config" -> {
                // Takes the first loaded mod and opens its config screen with the current screen
                // as parent; a mod with no factory throws from orElseThrow.
                ModContainer mod = ModLoader.getMods().iterator().next();
                minecraft.setScreen(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, minecraft.screen));
            }
            // Any other first word runs the whole line as a command from the server's own source,
            // e.g. "hcrzb point list".
            default -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
        }
    }

    private static ServerPlayer player(String name) {
        // A name that is not online throws here, and main prints "Error: No player named ..."
        // without ending the loop.
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name);
        }
        return player;
    }
}
