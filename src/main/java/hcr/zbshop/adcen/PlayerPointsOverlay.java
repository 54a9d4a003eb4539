/*
 * Draws the local player's point total as a centered label near the top of the game screen before
 * each GUI render pass. The handler reads the total through PlayerPointsManager and formats it
 * with a translation key. It paints a translucent black box first and then the text over it, so
 * the box must be drawn before the string.
 */
package hcr.zbshop.adcen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * 客户端玩家点数HUD显示
 * 在游戏界面上显示玩家当前点数
 */
@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "hcrzbshop", value = Dist.CLIENT)
public class PlayerPointsOverlay {
    
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        // 确保只在客户端游戏界面显示
        Minecraft mc = Minecraft.getInstance();
        // The event can fire while no player exists, and the points lookup needs one, so
        // everything below is skipped then.
        if (mc.player != null) {
            // 获取玩家点数
            int playerPoints = PlayerPointsManager.getPlayerPoints(mc.player);
            
            // 调试：输出当前玩家点数
            HCRZBshop.LOGGER.debug("Rendering HUD with player points: {} for player {}", playerPoints, mc.player.getName().getString());
            
            // 创建显示文本 - 使用翻译组件
            Component pointsText = Component.translatable("gui.hcrzbshop.hud.points", playerPoints);
            
            // 计算文本位置（屏幕顶部居中）
            Font font = mc.font;
            int textWidth = font.width(pointsText);
            // Centering example: a screen 320 wide in scaled units with text 60 wide gives x =
            // (320 - 60) / 2 = 130.
            int x = (mc.getWindow().getGuiScaledWidth() - textWidth) / 2;
            // The background fill below spans from y - 2 to y + 10, which frames one line of text
            // with a 2-pixel margin.
            int y = 5; // 屏幕顶部5像素
            
            // 获取Graphics对象
            GuiGraphics guiGraphics = event.getGuiGraphics();
            
            // 创建背景
            guiGraphics.fill(x - 2, y - 2, x + textWidth + 2, y + 10, 0x80000000);
            
            // 绘制文本
            guiGraphics.drawString(font, pointsText, x, y, 0xFFFFAA, false);
        } else {
            // This logs once per render event for as long as there is no player, so it can repeat
            // many times.
            HCRZBshop.LOGGER.warn("Cannot render HUD: player is null");
        }
    }
}
