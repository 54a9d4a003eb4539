/*
 * Exercises each feature of the mod end to end through the host classes: loading, point commands,
 * kill rewards, point sync to the client, the shop screen and purchases, the HUD, both point APIs,
 * shop edits and the config screen. Every test but the load test begins with Host.start, which
 * gives a fresh server with no saved players and Dev logged in as an operator, so points do not
 * carry over between tests. Expected numbers rest on Host's config file setting pointsPerKill to 3
 * and on the bundled shop list, whose first three items are Diamond, Emerald and Iron Ingot.
 */
package hcr.zbshop.adcen;

import static hcr.zbshop.adcen.Host.MC;
import static hcr.zbshop.adcen.Host.command;
import static hcr.zbshop.adcen.Host.frame;
import static hcr.zbshop.adcen.Host.output;
import static hcr.zbshop.adcen.Host.server;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hcr.zbshop.adcen.example.APITestExample;
import hcr.zbshop.adcen.network.PlayerPointsSyncPacket;
import hcr.zbshop.adcen.network.ShopDataSyncPacket;
import hcr.zbshop.adcen.network.ShopPurchasePacket;

import java.awt.Color;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.Commands;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** One test for each job of the mod, run through the mod as the stand-in host loads it. */
class JobsTest {
    /**
     * No server is started here; loading the mod alone must have registered all of these.
     */
    @Test
    void loadRegistersAttachmentConfigPayloadsKeyAndConfigScreen() {
        assertNotNull(PlayerPointsManager.PLAYER_POINTS.get());
        // 3, not the default 1, because Host writes pointsPerKill = 3 into the config file before
        // loading.
        assertEquals(3, Config.POINTS_PER_KILL.get());
        // Exactly these three payloads; a new payload type has to be added to this set.
        assertEquals(Set.of(ShopPurchasePacket.TYPE, PlayerPointsSyncPacket.TYPE, ShopDataSyncPacket.TYPE), PayloadRegistrar.PAYLOADS.keySet());
        assertTrue(MC.keyMappings.contains(ShopGuiManager.OPEN_SHOP_KEY));
        assertTrue(ModLoader.getMods().iterator().next().getCustomExtension(IConfigScreenFactory.class).isPresent());
    }

    @Test
    void serverStartRegistersCommandsAndWritesTheBundledShopList() throws Exception {
        // Null makes Host delete the shop file, so this start writes the bundled list back to
        // disk, as checked below.
        Host.start(null);
        assertEquals(List.of("Points of online players:", "Dev: 0 points"), command("hcrzb point list"));
        // A freshly made Commands answers too, so the point commands are registered on every new
        // command set and not only the first.
        Commands reloaded = new Commands();
        assertEquals(List.of("Points of online players:", "Dev: 0 points"), output(() -> reloaded.performPrefixedCommand(server.createCommandSourceStack(), "hcrzb point list")));
        assertEquals("Golden Apple", ShopDataManager.getShopItems().get(4).displayName);
        assertTrue(Files.readString(Host.SHOP_FILE).contains("Golden Apple"));
    }

    @Test
    void pointCommandsChangeOrReadPointsAndTheClientFollows() throws Exception {
        Host.start(null);
        // Each command gives a console reply and a chat line to the target; even get, which does
        // not change points, sends the chat line.
        assertEquals(List.of("Added 5 points to Dev, now 5", "[chat] Your points changed (add 5), now 5"), command("hcrzb point add 5 Dev"));
        assertEquals(5, Host.clientPoints());
        assertEquals(List.of("Set the points of Dev to 8", "[chat] Your points changed (set 8), now 8"), command("hcrzb point set 8 Dev"));
        assertEquals(List.of("Dev has 8 points", "[chat] Your points changed (get 1), now 8"), command("hcrzb point get 1 Dev"));
        assertEquals(8, Host.clientPoints());
    }

    @Test
    void pointWordAloneListsPlayersAndActionsAreSuggested() throws Exception {
        Host.start(null);
        server.getPlayerList().placeNewPlayer("Alex", 0);
        command("hcrzb point set 4 Alex");
        // With a single word after point, any word lists every online player in login order.
        assertEquals(List.of("Points of online players:", "Dev: 0 points", "Alex: 4 points"), command("hcrzb point anything"));
        assertEquals(List.of("add", "set", "list", "get"), server.getCommands().getDispatcher().getCompletionSuggestions("hcrzb point ", server.createCommandSourceStack()));
    }

    @Test
    void killAddsPointsPerKillFromTheConfigFile() throws Exception {
        ServerPlayer dev = Host.start(null);
        // Dev kills a Zombie, so Dev goes from 0 to the configured 3.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(new LivingEntity(Component.literal("Zombie"), dev), new DamageSource(dev)));
        assertEquals(3, PlayerPointsManager.getPlayerPoints(dev));
    }

    @Test
    void pointsReachTheClientOnLoginAndSurviveLogoutRestartAndDeath() throws Exception {
        ServerPlayer dev = Host.start(null);
        command("hcrzb point set 7 Dev");
        server.getPlayerList().remove(dev);
        assertNull(MC.player);
        // Stopping and building a new server on the same directory reloads the saved 7 instead of
        // starting at 0.
        server.stopServer();
        server = new MinecraftServer(Host.GAME_DIR);
        server.start();
        // Held from before the login: logging in sends the shop list again, so the lookup
        // afterwards returns a different object.
        ShopDataManager.ShopItem serverItem = ShopDataManager.getShopItem("minecraft:diamond");
        dev = server.getPlayerList().placeNewPlayer("Dev", 4);
        assertEquals(7, Host.clientPoints());
        assertNotSame(serverItem, ShopDataManager.getShopItem("minecraft:diamond"));
        // respawn returns the new player object, and the 7 points carry over to it.
        assertEquals(7, PlayerPointsManager.getPlayerPoints(server.getPlayerList().respawn(dev)));
    }

    @Test
    void keyJOpensTheShopScreenAndEscapeClosesIt() throws Exception {
        Host.start(null);
        command("hcrzb point add 9 Dev");
        // 'J' is 74, KEY_J; 264 below is KEY_DOWN, moving from the first item, Diamond, to
        // Emerald, and 256 is KEY_ESCAPE.
        MC.keyPress('J');
        assertInstanceOf(ImprovedShopScreen.class, MC.screen);
        List<String> texts = frame();
        assertTrue(texts.stream().anyMatch(text -> text.endsWith(" Points Shop - Points: 9")));
        assertTrue(texts.contains("160,225 Golden Apple x2 (100 pts) [S]"));
        MC.keyPress(264);
        assertEquals("450,95 Emerald x1", Host.selected());
        MC.keyPress(256);
        assertNull(MC.screen);
    }

    @Test
    void buyingTakesThePriceOrShowsInsufficientPointsInEitherLanguage() throws Exception {
        ServerPlayer dev = Host.start(null);
        command("hcrzb point set 60 Dev");
        MC.keyPress('J');
        // 257 is KEY_RETURN, buying the selected Diamond for 50: 60 minus 50 leaves 10, too few
        // for a second one.
        assertEquals(List.of("[chat] Successfully purchased Diamond for 50 points"), output(() -> MC.keyPress(257)));
        assertEquals(10, Host.clientPoints());
        assertEquals("1 minecraft:diamond", dev.getInventory().items.get(0).toString());
        assertTrue(frame().contains("40,176 Successfully purchased  for  points"));
        assertTrue(output(() -> MC.keyPress(257)).contains("[chat] Insufficient points!"));
        GuiGraphics graphics = MC.renderFrame();
        assertTrue(graphics.texts.stream().anyMatch(text -> text.endsWith(",176 Insufficient points!")));
        assertTrue(hasRed(graphics, 450, 115));
        assertEquals(10, PlayerPointsManager.getPlayerPoints(dev));
        // After switching to zh_cn the same refusal comes in Chinese, both in chat and on screen.
        Language.load("zh_cn");
        assertTrue(output(() -> MC.keyPress(257)).contains("[chat] 点数不足！"));
        assertTrue(frame().stream().anyMatch(text -> text.endsWith(",176 点数不足！")));
        // Two downs from Diamond select the third item, 5 iron ingots for 10, which spends the
        // last 10 points and fills slot 1.
        MC.keyPress(264);
        MC.keyPress(264);
        MC.keyPress(257);
        assertEquals(0, Host.clientPoints());
        assertEquals("5 minecraft:iron_ingot", dev.getInventory().items.get(1).toString());
    }

    /** Whether the text drawn at x,y (the price) is red. */
    static boolean hasRed(GuiGraphics graphics, int x, int y) {
        // Scans a 40 by 9 box from x,y; a pixel counts as red when its red is over 128 and over
        // twice its green, so 200,50,50 counts but 200,120,120 does not.
        for (int dx = 0; dx < 40; dx++) {
            for (int dy = 0; dy < 9; dy++) {
                Color color = new Color(graphics.image.getRGB(x + dx, y + dy));
                if (color.getRed() > 128 && color.getRed() > 2 * color.getGreen()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void hudDrawsThePointsAtTheTopCentre() throws Exception {
        Host.start(null);
        command("hcrzb point set 12 Dev");
        String text = "Points: 12";
        // The GUI width is 1280 / 2 = 640, so the text is centred at (640 minus its width) / 2, 5
        // down, and is the only text drawn with no screen open.
        assertEquals(List.of((640 - MC.font.width(text)) / 2 + ",5 " + text), frame());
    }

    @Test
    void pointsApisAndTheirExampleMessages() throws Exception {
        ServerPlayer dev = Host.start(null);
        // Both API classes act on the same points: set 20, add 10 makes 30, deduct 5 leaves 25.
        hcr.zbshop.api.HCRZBshopAPI.setPlayerPoints(dev, 20);
        hcr.zbshop.api.HCRZBshopAPI.addPlayerPoints(dev, 10);
        assertTrue(hcr.zbshop.adcen.api.HCRZBshopAPI.deductPlayerPoints(dev, 5));
        assertEquals(25, hcr.zbshop.adcen.api.HCRZBshopAPI.getPlayerPoints(dev));
        // The examples start from 25: add 5 gives 30, deducting 10 leaves 20, deducting 99 is
        // refused, then set 3 reaches the client.
        assertEquals(List.of("[chat] 测试结果：当前点数: 25, 添加点数: 5, 新点数: 30", "[chat] 已扣除 10 点点数", "[chat] 点数不足，无法扣除 99 点点数", "[chat] 已将你的点数设置为: 3"),
                output(() -> {
                    APITestExample.testAddPoints(dev, 5);
                    APITestExample.testDeductPoints(dev, 10);
                    APITestExample.testDeductPoints(dev, 99);
                    APITestExample.testSetPoints(dev, 3);
                }));
        assertEquals(3, Host.clientPoints());
    }

    @Test
    void shopEditsAreSavedAndSentToClients() throws Exception {
        Host.start(null);
        ShopDataManager.addShopItem(new ShopDataManager.ShopItem("minecraft:apple", 2, 1, "Apple"));
        ShopDataManager.updateShopItem(new ShopDataManager.ShopItem("minecraft:diamond", 45, 1, "Diamond"));
        ShopDataManager.removeShopItem("minecraft:emerald");
        String saved = Files.readString(Host.SHOP_FILE);
        // The file is written with a space after each colon, and the removed emerald leaves no
        // trace in it.
        assertTrue(saved.contains("\"Apple\"") && saved.contains("\"price\": 45"));
        assertFalse(saved.contains("emerald"));
        ShopDataManager.ShopItem serverItem = ShopDataManager.getShopItem("minecraft:apple");
        // Syncing replaces the list with copies, so the apple is a new object carrying the same
        // data.
        ShopDataManager.syncShopDataToAllPlayers(server.getPlayerList().getPlayers());
        assertNotSame(serverItem, ShopDataManager.getShopItem("minecraft:apple"));
        assertEquals("Apple", ShopDataManager.getShopItem("minecraft:apple").displayName);
    }

    @Test
    void configScreenOpensFromTheModsListWithPointsPerKill() throws Exception {
        Host.start(null);
        ModContainer mod = ModLoader.getMods().iterator().next();
        MC.setScreen(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null));
        // The config screen shows the file name with the value 3 from Host's config file.
        assertTrue(frame().contains("10,30 hcrzbshop-common.toml: pointsPerKill = 3"));
    }
}
