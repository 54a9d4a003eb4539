/*
 * Checks the rules beneath the features: how purchases are priced and refused, command errors,
 * point clamping, kill attribution, the APIs' handling of signs, shop-file fallbacks and reloads,
 * payload round trips and the shop screen's selection and paging. Each test but the payload one
 * starts a fresh server through Host, with pointsPerKill 3 from Host's config file.
 */
package hcr.zbshop.adcen;

import static hcr.zbshop.adcen.Host.MC;
import static hcr.zbshop.adcen.Host.command;
import static hcr.zbshop.adcen.Host.output;
import static hcr.zbshop.adcen.Host.selected;
import static hcr.zbshop.adcen.Host.server;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import hcr.zbshop.adcen.ShopDataManager.ShopItem;
import hcr.zbshop.adcen.network.PlayerPointsSyncPacket;
import hcr.zbshop.adcen.network.ShopDataSyncPacket;
import hcr.zbshop.adcen.network.ShopPurchasePacket;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest {
    /**
     * Price 10 per purchase unit, each unit giving 5 ingots.
     */
    private static final ShopItem IRON = new ShopItem("minecraft:iron_ingot", 10, 5, "Iron Ingot");

    @Test
    void purchasePricesSingleSaleOnceAndOtherItemsPerQuantity() throws Exception {
        ServerPlayer dev = Host.start(null);
        PlayerPointsManager.setPlayerPoints(dev, 130);
        // Single-sale item: asking for 3 still costs 100 once and gives its own 2 apples, so 130
        // becomes 30.
        assertTrue(PurchaseHandler.purchaseItem(dev, new ShopItem("minecraft:golden_apple", 100, 2, "Golden Apple", true), 3));
        assertEquals(30, PlayerPointsManager.getPlayerPoints(dev));
        // Three units of IRON cost 3 x 10 = 30, leaving 0 and giving 15 ingots.
        assertTrue(PurchaseHandler.purchaseItem(dev, IRON, 3));
        assertEquals(0, PlayerPointsManager.getPlayerPoints(dev));
        assertEquals("[2 minecraft:golden_apple, 15 minecraft:iron_ingot]", dev.getInventory().items.subList(0, 2).toString());
    }

    @Test
    void purchaseRefusesTooFewPointsBadQuantitiesAndUnknownItemsWithoutTakingPoints() throws Exception {
        ServerPlayer dev = Host.start(null);
        PlayerPointsManager.setPlayerPoints(dev, 29);
        // 29 is one short of 30, so the purchase is refused with a chat line and nothing taken.
        assertEquals(List.of("[chat] Insufficient points!"), output(() -> assertFalse(PurchaseHandler.purchaseItem(dev, IRON, 3))));
        // Zero and negative quantities are refused, and Integer.MAX_VALUE units at price 10 would
        // not fit in an int.
        for (int quantity : new int[] {0, -1, Integer.MAX_VALUE}) {
            assertFalse(PurchaseHandler.purchaseItem(dev, IRON, quantity));
        }
        // Free dirt is refused too: 2147483647 / 32 = 67108863 units of 64 is 4294967232 items,
        // more than an int holds.
        assertFalse(PurchaseHandler.purchaseItem(dev, new ShopItem("minecraft:dirt", 0, 64, "Dirt"), Integer.MAX_VALUE / 32));
        // An item id the game does not know is refused.
        assertFalse(PurchaseHandler.purchaseItem(dev, new ShopItem("mymod:ruby", 1, 1, "Ruby"), 1));
        assertEquals(29, PlayerPointsManager.getPlayerPoints(dev));
        assertTrue(dev.getInventory().items.stream().allMatch(ItemStack::isEmpty));
    }

    @Test
    void purchaseDropsWhatAFullInventoryCannotTake() throws Exception {
        ServerPlayer dev = Host.start(null);
        // Every slot holds 64 dirt, so the bought ingots cannot fit and go to dropped instead.
        dev.getInventory().items.replaceAll(slot -> new ItemStack(new Item(net.minecraft.resources.ResourceLocation.parse("dirt")), 64));
        PlayerPointsManager.setPlayerPoints(dev, 10);
        assertTrue(PurchaseHandler.purchaseItem(dev, IRON, 1));
        assertEquals("[5 minecraft:iron_ingot]", dev.dropped.toString());
    }

    @Test
    void commandErrorsAndRefusals() throws Exception {
        ServerPlayer dev = Host.start(null);
        // The full form with an unknown action gets this message; a negative amount is refused by
        // the argument's lower bound of 0.
        assertEquals(List.of("Invalid action: use add, set, get or list"), command("hcrzb point take 5 Dev"));
        assertTrue(command("hcrzb point add -1 Dev").get(0).startsWith("Integer must not be less than 0, found -1"));
        assertEquals(List.of("No player was found"), command("hcrzb point get 0 Nobody"));
        ServerPlayer alex = server.getPlayerList().placeNewPlayer("Alex", 0);
        // Alex, at permission level 0, fails the requirement, so the point word does not match and
        // the error goes to Alex's chat.
        assertTrue(output(() -> server.getCommands().performPrefixedCommand(alex.createCommandSourceStack(), "hcrzb point list")).get(0)
                .startsWith("[chat Alex] Incorrect argument for command"));
        server.getPlayerList().remove(alex);
        server.getPlayerList().remove(dev);
        // With both players removed, list reports no one online.
        assertEquals(List.of("No players online"), command("hcrzb point list"));
        assertEquals(0, PlayerPointsManager.getPlayerPoints(dev));
    }

    @Test
    void pointsClampAtZeroAndDeductRefusesWhenShort() throws Exception {
        ServerPlayer dev = Host.start(null);
        // A negative set clamps to 0; a deduct larger than the balance changes nothing on server
        // or client.
        PlayerPointsManager.setPlayerPoints(dev, -5);
        assertEquals(0, PlayerPointsManager.getPlayerPoints(dev));
        PlayerPointsManager.setPlayerPoints(dev, 30);
        assertFalse(PlayerPointsManager.deductPlayerPoints(dev, 50));
        assertEquals(30, PlayerPointsManager.getPlayerPoints(dev));
        assertEquals(30, Host.clientPoints());
    }

    @Test
    void killFallsBackToTheDamageSourceAndPaysNoOneWithoutAPlayerKiller() throws Exception {
        ServerPlayer dev = Host.start(null);
        LivingEntity skeleton = new LivingEntity(Component.literal("Skeleton"), null);
        // The Zombie has no killer, so the damage source's player, Dev, is paid 3.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(new LivingEntity(Component.literal("Zombie"), null), new DamageSource(dev)));
        assertEquals(3, PlayerPointsManager.getPlayerPoints(dev));
        // A non-player killer, or no killer and no source, pays no one, so Dev stays at 3.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(new LivingEntity(Component.literal("Zombie"), skeleton), new DamageSource(skeleton)));
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(new LivingEntity(Component.literal("Zombie"), null), new DamageSource(null)));
        assertEquals(3, PlayerPointsManager.getPlayerPoints(dev));
    }

    @Test
    void apisDropTheSignOfAddAndDeductAndClampSet() throws Exception {
        ServerPlayer dev = Host.start(null);
        // Both API classes drop the sign: adding -5 twice gives 10, deducting -4 twice leaves 2,
        // and setting -3 clamps to 0.
        hcr.zbshop.api.HCRZBshopAPI.addPlayerPoints(dev, -5);
        hcr.zbshop.adcen.api.HCRZBshopAPI.addPlayerPoints(dev, -5);
        assertEquals(10, hcr.zbshop.api.HCRZBshopAPI.getPlayerPoints(dev));
        assertTrue(hcr.zbshop.api.HCRZBshopAPI.deductPlayerPoints(dev, -4));
        assertTrue(hcr.zbshop.adcen.api.HCRZBshopAPI.deductPlayerPoints(dev, -4));
        assertEquals(2, hcr.zbshop.adcen.api.HCRZBshopAPI.getPlayerPoints(dev));
        hcr.zbshop.api.HCRZBshopAPI.setPlayerPoints(dev, -3);
        assertEquals(0, PlayerPointsManager.getPlayerPoints(dev));
    }

    @Test
    void emptyOrBrokenShopFileGivesTheBuiltInItemsAndStaysAsItWas() throws Exception {
        // An empty file and one that is not a JSON list both give the 5 built-in items and are
        // left exactly as written.
        for (String broken : new String[] {"", "{not a list"}) {
            Host.start(broken);
            List<ShopItem> items = ShopDataManager.getShopItems();
            assertEquals(5, items.size());
            assertEquals("Ender Pearl", items.get(4).displayName);
            assertEquals(broken, Files.readString(Host.SHOP_FILE));
        }
    }

    @Test
    void shopFileEditedWhileStoppedIsReadAtTheNextStart() throws Exception {
        Host.start(null);
        server.stopServer();
        // Written while stopped, so only the next start's reload can pick up the seven items;
        // item6 costs 6 + 1 = 7.
        Files.writeString(Host.SHOP_FILE, Host.SEVEN_ITEMS);
        server = new MinecraftServer(Host.GAME_DIR);
        server.start();
        assertEquals(7, ShopDataManager.getShopItems().size());
        assertEquals(7, ShopDataManager.getShopItem("minecraft:item6").price);
    }

    @Test
    void payloadsReadBackAsWritten() {
        // One buffer is reused, so each decode reads exactly what the encode before it wrote;
        // changing the order breaks the reads.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        new ShopPurchasePacket("minecraft:diamond", 3).encode(buffer);
        assertEquals(new ShopPurchasePacket("minecraft:diamond", 3), ShopPurchasePacket.decode(buffer));
        new PlayerPointsSyncPacket(42).encode(buffer);
        assertEquals(new PlayerPointsSyncPacket(42), PlayerPointsSyncPacket.decode(buffer));
        List<ShopItem> items = List.of(new ShopItem("minecraft:apple", 2, 3, "苹果", true), IRON);
        new ShopDataSyncPacket(items).encode(buffer);
        // Compared as Gson JSON, so every field, including the flag and the Chinese name, must
        // come back.
        assertEquals(new Gson().toJson(items), new Gson().toJson(ShopDataSyncPacket.decode(buffer).shopItems()));
        new ShopDataSyncPacket(List.of()).encode(buffer);
        assertTrue(ShopDataSyncPacket.decode(buffer).shopItems().isEmpty());
    }

    @Test
    void screenSelectionClampsAndPagesFollowKeysAndArrowClicks() throws Exception {
        Host.start(Host.SEVEN_ITEMS);
        MC.keyPress('J');
        // 265 is KEY_UP, which stays on the first item; nine downs stop at the last, Item 6, on
        // page 2/2.
        MC.keyPress(265);
        assertEquals("450,95 Item 0 x1", selected());
        for (int i = 0; i < 9; i++) {
            MC.keyPress(264);
        }
        assertEquals("450,95 Item 6 x1", selected());
        assertTrue(Host.frame().contains("400,295 2/2"));
        // The left arrow click moves from Item 6 to Item 4 and the right arrow to Item 5; 263,
        // KEY_LEFT, also goes back to Item 4, and after 262, KEY_RIGHT, a click at 290,110 picks
        // Item 6.
        MC.click(145, 297);
        assertEquals("450,95 Item 4 x1", selected());
        MC.click(415, 297);
        assertEquals("450,95 Item 5 x1", selected());
        MC.keyPress(263);
        assertEquals("450,95 Item 4 x1", selected());
        MC.keyPress(262);
        MC.click(290, 110);
        assertEquals("450,95 Item 6 x1", selected());
    }
}
