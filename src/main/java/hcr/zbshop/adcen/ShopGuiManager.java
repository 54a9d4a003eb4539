/*
 * Registers a shop key, J by default, on the client and opens ImprovedShopScreen on request. The
 * key mapping reaches the game through the RegisterKeyMappingsEvent handler. openShopGui and
 * isShopKey are static helpers for input code to call, and nothing here sends packets.
 */
package hcr.zbshop.adcen;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

/**
 * 商店GUI管理器
 * 仅在客户端管理屏幕显示，服务端只负责处理数据包逻辑
 */
@EventBusSubscriber(modid = "hcrzbshop", value = Dist.CLIENT)
public class ShopGuiManager {
    
    // 商店快捷键 - 设置为J键
    public static final KeyMapping OPEN_SHOP_KEY = new KeyMapping(
        "key.hcrzbshop.open_shop", // 翻译键
        KeyConflictContext.IN_GAME,
        KeyModifier.NONE,
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_J, // J的键码
        "key.categories.hcrzbshop" // 快捷键分类
    );
    
    /**
     * 初始化GUI管理器
     */
    public static void init() {
        HCRZBshop.LOGGER.info("Initializing Shop GUI Manager");
        // 注意：不在这里注册事件处理器，使用@EventBusSubscriber注解自动注册
    }
    
    /**
     * 注册快捷键绑定事件
     */
    @SubscribeEvent
    public static void registerKeyBindings(RegisterKeyMappingsEvent event) {
        // Registering the mapping makes the key appear in the controls menu, where players can
        // rebind it.
        event.register(OPEN_SHOP_KEY);
    }
    
    /**
     * 打开商店GUI
     * 只在客户端调用
     */
    @OnlyIn(Dist.CLIENT)
    public static void openShopGui() {
        Minecraft mc = Minecraft.getInstance();
        // Without a player the call does nothing, so the screen cannot open before a world is
        // joined.
        if (mc.player != null) {
            // 使用改进版的商店界面
            mc.setScreen(new ImprovedShopScreen(Component.translatable("gui.hcrzbshop.title")));
        }
    }
    
    /**
     * 检查是否按下了商店GUI快捷键
     * @param keyCode 键码
     * @return 是否按下了商店快捷键
     */
    public static boolean isShopKey(int keyCode) {
        // Matches against the key's current binding, which may differ from J after rebinding. The
        // scan code passed is 0, so only the key code is compared.
        return OPEN_SHOP_KEY.matches(keyCode, 0);
    }
}
