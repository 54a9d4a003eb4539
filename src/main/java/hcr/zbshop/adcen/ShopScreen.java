/*
 * Draws a client-side shop window: a paged list of items, five to a page, beside a control panel
 * that shows the selected item and a buy button. Items come from ShopDataManager. Points come from
 * PlayerPointsManager and are re-read on every frame and on ticks whose game time is a multiple of
 * 20. Mouse clicks and arrow keys share the currentPage, selectedIndex and selectedItem state, and
 * Enter or a click on the button sends a ShopPurchasePacket. A static chat listener watches for
 * insufficient-points messages and, if this screen is open, starts a flash that tick counts down
 * and both render methods read.
 */
package hcr.zbshop.adcen;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;

import hcr.zbshop.adcen.network.ShopPurchasePacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "hcrzbshop", value = Dist.CLIENT)
public class ShopScreen extends Screen {
    /**
     * Last points value read for the local player; reset to 0 whenever no player is available.
     */
    private int shopPoints = 0;
    /**
     * Zero-based page index; the rows shown are currentPage * 5 up to five items later.
     */
    private int currentPage = 0;
    private int totalPages = 1;
    /**
     * Flash state: flashTimer counts ticks while flashEffect is true, and tick clears both once
     * the timer passes 20.
     */
    private boolean flashEffect = false;
    private int flashTimer = 0;
    /**
     * Filled by loadShopData during init; until then it is null, which renderItemList and
     * keyPressed check for.
     */
    private List<ShopDataManager.ShopItem> shopItems;
    private ShopDataManager.ShopItem selectedItem;
    /**
     * Absolute index into shopItems, not a row on the page, so renderItemList compares it directly
     * against the loop index.
     */
    private int selectedIndex = 0;
    
    /**
     * Nothing is loaded here; items and points are read only when init runs.
     */
    protected ShopScreen(Component title) {
        super(title);
    }
    
    @Override
    protected void init() {
        super.init();
        
        // 加载商店数据
        loadShopData();
        // Because loadShopData runs on every init call, each call rereads the items and, when
        // there are any, moves the selection back to the first item.
        HCRZBshop.LOGGER.info("ShopScreen initialized with {} items", shopItems != null ? shopItems.size() : 0);
    }
    
    /**
     * Reloads items and points, then selects the first item on the first page. totalPages is size
     * / 5 rounded up: 12 items give 3 pages, an empty list gives 0.
     */
    private void loadShopData() {
        // 获取商店数据
        shopItems = ShopDataManager.getShopItems();
        HCRZBshop.LOGGER.info("Loaded {} shop items in ShopScreen", shopItems.size());
        
        // 获取玩家积分
        refreshPlayerPoints();
        
        // 设置总页数
        totalPages = (int) Math.ceil(shopItems.size() / 5.0);
        
        // 选择第一个商品
        if (!shopItems.isEmpty()) {
            selectedItem = shopItems.get(0);
            selectedIndex = 0;
            currentPage = 0;
        }
        
        HCRZBshop.LOGGER.info("ShopScreen data loaded: {} items, {} points", shopItems.size(), shopPoints);
    }
    
    // 刷新玩家积分
    private void refreshPlayerPoints() {
        // minecraft is only set once the screen is initialised, so this falls back to 0 points.
        // Unchanged values log at debug level because render calls this every frame.
        if (minecraft != null && minecraft.player != null) {
            int oldPoints = shopPoints;
            shopPoints = PlayerPointsManager.getPlayerPoints(minecraft.player);
            if (oldPoints != shopPoints) {
                HCRZBshop.LOGGER.info("Refreshed player points from {} to {} for player {}", oldPoints, shopPoints, minecraft.player.getName().getString());
            } else {
                HCRZBshop.LOGGER.debug("Player points unchanged: {} for player {}", shopPoints, minecraft.player.getName().getString());
            }
        } else {
            HCRZBshop.LOGGER.warn("Cannot refresh player points: minecraft or player is null");
            shopPoints = 0;
        }
    }
    
    /**
     * Points are refreshed before anything is drawn so the title shows the current value; the list
     * and control area are drawn last, over the panel.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 每次渲染时都刷新积分
        refreshPlayerPoints();
        
        // 绘制背景
        guiGraphics.fill(0, 0, this.width, this.height, 0xFF000000);
        
        // 设置渲染状态
        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        // 计算窗口位置
        int guiWidth = 400;
        int guiHeight = 300;
        // Centres the 400x300 panel; for example, a 854-wide screen gives guiLeft (854 - 400) / 2
        // = 227. A screen narrower than 400 gives a negative offset.
        int guiLeft = (this.width - guiWidth) / 2;
        int guiTop = (this.height - guiHeight) / 2;
        
        // 绘制窗口背景
        guiGraphics.fill(guiLeft, guiTop, guiLeft + guiWidth, guiTop + guiHeight, 0xFF222222);
        guiGraphics.fill(guiLeft + 2, guiTop + 2, guiLeft + guiWidth - 2, guiTop + guiHeight - 2, 0xFF333333);
        
        // 绘制顶部标题栏
        guiGraphics.fill(guiLeft + 5, guiTop + 5, guiLeft + guiWidth - 5, guiTop + 35, 0xFF444444);
        
        // 绘制标题和积分
        Component titleComponent = Component.translatable("gui.hcrzbshop.title.points", String.valueOf(shopPoints));
        HCRZBshop.LOGGER.debug("Rendering shop screen title with {} points", shopPoints);
        // Centres the title horizontally by subtracting half the rendered text width from the
        // panel's midpoint.
        guiGraphics.drawString(
                this.font,
                titleComponent,
                guiLeft + guiWidth / 2 - this.font.width(titleComponent) / 2,
                guiTop + 15,
                0xFFFFAA,
                false
        );
        
        // 计算商品显示区域（75%）
        int listAreaWidth = (int) (guiWidth * 0.75);
        // The list is 300 wide and 240 tall and starts 40 below the panel top, just under the
        // title bar, which ends at guiTop + 35.
        int listAreaHeight = guiHeight - 60;
        int listAreaLeft = guiLeft + 10;
        int listAreaTop = guiTop + 40;
        
        // 控制区域（25%）
        int controlAreaWidth = guiWidth - listAreaWidth - 20;
        int controlAreaHeight = listAreaHeight;
        // The control area is 400 - 300 - 20 = 80 wide and starts 10 past the list, so its right
        // edge falls exactly on guiLeft + 400.
        int controlAreaLeft = listAreaLeft + listAreaWidth + 10;
        int controlAreaTop = listAreaTop;
        
        // 绘制商品列表
        renderItemList(guiGraphics, listAreaLeft, listAreaTop, listAreaWidth, listAreaHeight);
        
        // 绘制控制区域
        renderControlArea(guiGraphics, controlAreaLeft, controlAreaTop, controlAreaWidth, controlAreaHeight);
        
        // 重置渲染状态
        RenderSystem.disableDepthTest();
        RenderSystem.disableBlend();
    }
    
    /**
     * Rows are 30 high with 5-pixel gaps, so row r starts at top + 5 + r * 35. The fifth row (r =
     * 4) spans 145 to 175, inside the 240-high area, so the break below only triggers if the area
     * shrinks.
     */
    private void renderItemList(GuiGraphics guiGraphics, int left, int top, int width, int height) {
        // 绘制列表背景
        guiGraphics.fill(left, top, left + width, top + height, 0xFF000000);
        
        // 绘制商品项
        if (shopItems != null && !shopItems.isEmpty()) {
            int itemHeight = 30;
            int itemsPerPage = 5;
            int startIndex = currentPage * itemsPerPage;
            int endIndex = Math.min(startIndex + itemsPerPage, shopItems.size());
            
            for (int i = startIndex; i < endIndex; i++) {
                ShopDataManager.ShopItem item = shopItems.get(i);
                int itemIndex = i - startIndex;
                int itemTop = top + 5 + itemIndex * (itemHeight + 5);
                
                if (itemTop + itemHeight > top + height) {
                    break;
                }
                
                // 绘制商品背景
                int backgroundColor = i == selectedIndex ? 0xFF777777 : 0xFF555555;
                // The highlight uses the absolute index i, so the selected row stays lit only
                // while its page is shown.
                guiGraphics.fill(left + 5, itemTop, left + width - 5, itemTop + itemHeight, backgroundColor);
                
                // 绘制物品图标占位
                guiGraphics.fill(left + 10, itemTop + 5, left + 25, itemTop + 25, 0xFF888888);
                guiGraphics.fill(left + 12, itemTop + 7, left + 23, itemTop + 23, 0xFFAAAAAA);
                
                // 绘制商品名称和数量
                String itemText = item.displayName + " x" + item.quantity + " (" + item.price + " pts)";
                // Items whose singel flag is set get an [S] suffix after the price.
                if (item.singel) {
                    itemText += " [S]";
                }
                guiGraphics.drawString(
                        this.font,
                        itemText,
                        left + 30,
                        itemTop + 10,
                        0xFFFFFF
                );
            }
            
            // 绘制分页信息
            if (totalPages > 1) {
                // Shown one-based and only when there is more than one page; for example,
                // currentPage 0 of 3 reads 1/3.
                String pageText = (currentPage + 1) + "/" + totalPages;
                guiGraphics.drawString(
                        this.font,
                        pageText,
                        left + width - 30,
                        top + height - 15,
                        0xFFFFFF
                );
            }
        } else {
            guiGraphics.drawString(
                    this.font,
                    "No items available",
                    left + 10,
                    top + 20,
                    0xFFFFFF
            );
        }
    }
    
    /**
     * The buy button spans top + 70 to top + 90 and left + 10 to left + width - 10. mouseClicked
     * tests exactly this rectangle, so the two must change together.
     */
    private void renderControlArea(GuiGraphics guiGraphics, int left, int top, int width, int height) {
        // 绘制控制区域背景
        guiGraphics.fill(left, top, left + width, top + height, 0xFF000000);
        
        // 绘制选中商品信息
        if (selectedItem != null) {
            guiGraphics.drawString(
                    this.font,
                    "Selected Item:",
                    left + 10,
                    top + 10,
                    0xFFFFFF
            );
            
            guiGraphics.drawString(
                    this.font,
                    selectedItem.displayName + " x" + selectedItem.quantity,
                    left + 10,
                    top + 25,
                    0xFFFF00
            );
            
            Component priceText = Component.translatable("gui.hcrzbshop.price", selectedItem.price);
            // Red for flashTimer 0, 1, 4, 5 and so on, white for 2, 3, 6, 7, which blinks every
            // two ticks until tick ends the flash.
            int textColor = flashEffect && (flashTimer / 2) % 2 == 0 ? 0xFF5555 : 0xFFFFFF;
            guiGraphics.drawString(
                    this.font,
                    priceText,
                    left + 10,
                    top + 45,
                    textColor
            );
            
            // 绘制购买按钮
            int buttonWidth = width - 20;
            int buttonHeight = 20;
            int buttonLeft = left + 10;
            int buttonTop = top + 70;
            
            guiGraphics.fill(buttonLeft, buttonTop, buttonLeft + buttonWidth, buttonTop + buttonHeight, 0xFF44AA44);
            guiGraphics.fill(buttonLeft + 1, buttonTop + 1, buttonLeft + buttonWidth - 1, buttonTop + buttonHeight - 1, 0xFF55CC55);
            
            Component buttonText = Component.translatable("gui.hcrzbshop.buy");
            // Subtracting 4 from the button's vertical midpoint roughly centres the text line.
            guiGraphics.drawString(
                    this.font,
                    buttonText,
                    buttonLeft + buttonWidth / 2 - this.font.width(buttonText) / 2,
                    buttonTop + buttonHeight / 2 - 4,
                    flashEffect && (flashTimer / 2) % 2 == 0 ? 0xFF0000 : 0xFFFFFF
            );
        } else {
            guiGraphics.drawString(
                    this.font,
                    "Select an item",
                    left + 10,
                    top + 20,
                    0xFFFFFF
            );
        }
    }
    
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets handled by the Screen base class get the click first; only unhandled clicks
        // reach the hit tests below.
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        
        // 计算窗口位置
        int guiWidth = 400;
        int guiHeight = 300;
        int guiLeft = (this.width - guiWidth) / 2;
        int guiTop = (this.height - guiHeight) / 2;
        
        // 计算商品显示区域
        int listAreaWidth = (int) (guiWidth * 0.75);
        int listAreaHeight = guiHeight - 60;
        int listAreaLeft = guiLeft + 10;
        int listAreaTop = guiTop + 40;
        
        // 计算控制区域
        int controlAreaWidth = guiWidth - listAreaWidth - 20;
        int controlAreaHeight = listAreaHeight;
        int controlAreaLeft = listAreaLeft + listAreaWidth + 10;
        int controlAreaTop = listAreaTop;
        
        // 检查是否点击了商品
        if (mouseX >= listAreaLeft && mouseX <= listAreaLeft + listAreaWidth &&
            mouseY >= listAreaTop && mouseY <= listAreaTop + listAreaHeight) {
            // Only the vertical position picks a row, anywhere across the list width. Bounds are
            // inclusive, and clicks in the 5-pixel gaps select nothing. For example, listAreaTop +
            // 42 falls in row 1 (40 to 70) and selects startIndex + 1.
            int itemHeight = 30;
            int itemsPerPage = 5;
            int startIndex = currentPage * itemsPerPage;
            int endIndex = Math.min(startIndex + itemsPerPage, shopItems.size());
            
            for (int i = startIndex; i < endIndex; i++) {
                int itemIndex = i - startIndex;
                int itemTop = listAreaTop + 5 + itemIndex * (itemHeight + 5);
                
                if (mouseY >= itemTop && mouseY <= itemTop + itemHeight) {
                    selectedItem = shopItems.get(i);
                    selectedIndex = i;
                    return true;
                }
            }
        }
        
        // 检查是否点击了购买按钮
        if (selectedItem != null &&
            mouseX >= controlAreaLeft + 10 && mouseX <= controlAreaLeft + controlAreaWidth - 10 &&
            mouseY >= controlAreaTop + 70 && mouseY <= controlAreaTop + 90) {
            // 发送购买请求到服务器
            handlePurchase();
            // Returning true marks the click as handled, even though the purchase result only
            // comes back later as a chat message.
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 处理键盘输入
        if (keyCode == InputConstants.KEY_UP || keyCode == InputConstants.KEY_DOWN) { // 向上/向下箭头
            // Up and Down clamp at the list ends rather than wrapping. The page is then recomputed
            // from the new index, so moving down from index 4 to 5 switches to page 1.
            if (shopItems != null && !shopItems.isEmpty()) {
                // 移动选择
                if (keyCode == InputConstants.KEY_UP) {
                    selectedIndex = Math.max(0, selectedIndex - 1);
                } else {
                    selectedIndex = Math.min(shopItems.size() - 1, selectedIndex + 1);
                }
                
                selectedItem = shopItems.get(selectedIndex);
                
                // 更新当前页面
                int itemsPerPage = 5;
                int newPage = selectedIndex / itemsPerPage;
                if (newPage != currentPage) {
                    currentPage = newPage;
                }
            }
            // Up and Down are consumed even when the list is empty, so they never reach the base
            // screen.
            return true;
        } else if (keyCode == InputConstants.KEY_RETURN || keyCode == InputConstants.KEY_NUMPADENTER) { // Enter键或数字键盘Enter键
            // 处理回车键购买
            if (selectedItem != null) {
                handlePurchase();
            }
            return true;
        } else if (keyCode == InputConstants.KEY_ESCAPE) { // ESC键
            // Escape is handled here directly instead of being passed to super.keyPressed.
            this.onClose();
            return true;
        } else if (keyCode == InputConstants.KEY_LEFT) { // 左箭头
            if (currentPage > 0) {
                currentPage--;
                // 更新选中项到新页面的最后一个
                int itemsPerPage = 5;
                // Selects the last row of the previous page, clamped to the list size. For
                // example, going back from page 1 lands on index min(4, size - 1).
                selectedIndex = Math.min((currentPage + 1) * itemsPerPage - 1, shopItems.size() - 1);
                selectedItem = shopItems.get(selectedIndex);
                return true;
            }
        } else if (keyCode == InputConstants.KEY_RIGHT) { // 右箭头
            if (currentPage < totalPages - 1) {
                currentPage++;
                // 更新选中项到新页面的第一个
                int itemsPerPage = 5;
                // Selects the first row of the next page, such as index 10 on page 2. The
                // totalPages bound means that index holds an item.
                selectedIndex = currentPage * itemsPerPage;
                selectedItem = shopItems.get(selectedIndex);
                return true;
            }
        }
        
        // Left on the first page, Right on the last page and all other keys fall through to the
        // base screen.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
    
    // 处理Tick事件，定期刷新积分和更新动画
    @Override
    public void tick() {
        // Besides the points refresh, this advances the flash started by triggerFlashEffect.
        super.tick();
        
        // 定期刷新积分（每20个游戏刻一次）
        if (this.minecraft.player != null && this.minecraft.level.getGameTime() % 20 == 0) {
            int oldPoints = shopPoints;
            shopPoints = PlayerPointsManager.getPlayerPoints(this.minecraft.player);
            if (oldPoints != shopPoints) {
                HCRZBshop.LOGGER.debug("Updated shop points from {} to {} for player {}", oldPoints, shopPoints, this.minecraft.player.getName().getString());
            }
        }
        
        // 更新闪屏效果
        if (flashEffect) {
            flashTimer++;
            // The timer goes 1, 2, ... 21 on successive ticks, so the flash ends on the 21st tick
            // after it starts.
            if (flashTimer > 20) {
                flashEffect = false;
                flashTimer = 0;
            }
        }
    }
    
    @Override
    public void onClose() {
        // Only delegates to the base screen; no state here is cleared when the screen closes.
        super.onClose();
    }
    
    /**
     * Sends only the item id and a quantity of one lot, with no local points check. The result
     * comes back as a chat message.
     */
    private void handlePurchase() {
        // Both the selection and the local player must exist before a packet is built.
        if (selectedItem != null && this.minecraft.player != null) {
            // 创建并发送购买数据包
            ShopPurchasePacket packet = new ShopPurchasePacket(selectedItem.itemId, 1);
            PacketDistributor.sendToServer(packet);
        }
    }
    
    // 监听客户端聊天消息，用于接收购买结果
    @SubscribeEvent
    public static void onClientChatReceived(ClientChatReceivedEvent event) {
        // Static, so it runs for every chat message the client receives, whether or not the shop
        // is open.
        String message = event.getMessage().getString();
        
        Minecraft mc = Minecraft.getInstance();
        
        // 购买成功消息不需要处理，积分会在tick方法中自动刷新；积分不足消息触发闪屏效果
        if (!(message.contains("成功购买") || message.contains("purchase_success"))
                && (message.contains("点数不足") || message.contains("Insufficient points"))) {
            // The flash only starts if the screen open at that moment is a ShopScreen.
            if (mc.screen instanceof ShopScreen screen) {
                // 触发闪屏效果
                screen.triggerFlashEffect();
            }
        }
    }
    
    /**
     * Public so the static chat listener can reach it; restarting the timer at 0 means a repeated
     * failure replays the full flash.
     */
    public void triggerFlashEffect() {
        // 触发闪屏效果
        flashEffect = true;
        flashTimer = 0;
    }
}
