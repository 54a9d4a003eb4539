/*
 * Sets up the client side of the mod: a config screen factory, a key listener that opens the shop,
 * and a setup step that adds the points overlay to the game event bus.
 */
package hcr.zbshop.adcen;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "hcrzbshop", dist = Dist.CLIENT)
public class HCRZBshopClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(HCRZBshopClient.class);
    public HCRZBshopClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        // 游戏中（没有打开界面时）按下商店快捷键打开商店
        NeoForge.EVENT_BUS.addListener(InputEvent.Key.class, event -> {
            // Only the initial press counts, not repeats or releases, and only with no screen
            // open, so typing in chat or using another GUI never opens the shop; the key code
            // check is left to ShopGuiManager.
            if (event.getAction() == InputConstants.PRESS && Minecraft.getInstance().screen == null && ShopGuiManager.isShopKey(event.getKey())) {
                ShopGuiManager.openShopGui();
            }
        });
        ShopGuiManager.init();
    }

    /**
     * 客户端设置事件
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // 注册事件监听器
        NeoForge.EVENT_BUS.register(new PlayerPointsOverlay());

        // Reached after a new PlayerPointsOverlay is put on the game bus so that its handlers
        // receive events.
        LOGGER.info("HCRZBshop client setup complete");
    }
}
