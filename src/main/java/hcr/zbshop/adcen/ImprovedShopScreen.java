/*
 * Client-only shop screen that draws a centred 400x300 panel: a paged list of five shop entries on
 * the left and a detail panel with a buy button on the right. The player picks an entry with the
 * mouse or arrow keys, and a purchase request goes to the server. The entry list comes from
 * ShopDataManager when the screen initializes. The point balance is re-read from the player's
 * attachment on every frame and whenever the level's game time is a multiple of 20. Selection
 * state (selectedIndex, selectedItem, currentPage) is shared by rendering, clicks and keys, and
 * the click hit-boxes repeat render's layout arithmetic. A static chat listener looks for purchase
 * results and, while this screen is open, shows a two-second feedback box and flashes the price
 * red on insufficient points.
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
public class ImprovedShopScreen extends Screen {
    /**
     * Balance shown in the title. It is overwritten from the player's points attachment on each
     * render and periodically in tick, and set to 0 when no player is available.
     */
    private int shopPoints = 0;
    /**
     * Zero-based page index; page p covers absolute indexes 5p to 5p+4 of shopItems.
     */
    private int currentPage = 0;
    /**
     * Set only in loadShopData as ceil(size / 5), so an empty list gives 0 and no pager is drawn.
     */
    private int totalPages = 1;

    /**
     * Set by triggerFlashEffect and cleared by tick once flashTimer passes 20. While it is set,
     * the price and buy label turn red on alternating two-tick spans.
     */
    private boolean flashEffect = false;
    private int flashTimer = 0;
    /**
     * Null until init has run; renderItemList checks for that, but the click and key handlers read
     * it directly.
     */
    private List<ShopDataManager.ShopItem> shopItems;
    /**
     * Entry shown in the control area and sent by handlePurchase; it stays null while nothing has
     * been chosen, for example with an empty list.
     */
    private ShopDataManager.ShopItem selectedItem;
    /**
     * Absolute index into shopItems, not a position within the current page.
     */
    private int selectedIndex = 0;

    /**
     * Null when there is nothing to show; renderFeedbackMessage resets it to null on the first
     * frame after FEEDBACK_DURATION has passed.
     */
    private String feedbackMessage = null;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, so the display time does not depend
     * on game ticks.
     */
    private long feedbackStartTime = 0;
    private static final long FEEDBACK_DURATION = 2000; // 2秒显示时长

    /**
     * The title given here is not what render draws; render builds its own translated title that
     * includes the balance.
     */
    protected ImprovedShopScreen(Component title) {
        super(title);
    }

    @Override
    protected void init() {
        super.init();
        loadShopData();
        HCRZBshop.LOGGER.info("ImprovedShopScreen initialized with {} items", shopItems != null ? shopItems.size() : 0);
    }

    /**
     * Fetches the entries, refreshes the balance, derives the page count and selects the first
     * entry. With an empty list the selection fields keep whatever values they had.
     */
    private void loadShopData() {
        shopItems = ShopDataManager.getShopItems();
        HCRZBshop.LOGGER.info("Loaded {} shop items in ImprovedShopScreen", shopItems.size());

        // 始终正确获取玩家点数
        refreshPlayerPoints();

        // Five entries per page, matching renderItemList. The double cast keeps the remainder: 12
        // entries give ceil(2.4) = 3 pages, where integer division would give 2 and hide the last
        // two entries; 10 entries give exactly 2.
        totalPages = (int) Math.ceil((double) shopItems.size() / 5);

        if (!shopItems.isEmpty()) {
            selectedItem = shopItems.get(0);
            selectedIndex = 0;
            currentPage = 0;
        }

        HCRZBshop.LOGGER.info("ImprovedShopScreen data loaded: {} items, {} points", shopItems.size(), shopPoints);
    }

    /**
     * Reads the local player's points attachment and logs at info level only when the value
     * changed, to keep per-frame calls from render quiet.
     */
    private void refreshPlayerPoints() {
        if (minecraft != null && minecraft.player != null) {
            int oldPoints = shopPoints;
            shopPoints = PlayerPointsManager.getPlayerPoints(minecraft.player);
            if (oldPoints != shopPoints) {
                HCRZBshop.LOGGER.info("Refreshed player points from {} to {} for player {}",
                        oldPoints, shopPoints, minecraft.player.getName().getString());
            } else {
                HCRZBshop.LOGGER.debug("Player points unchanged: {} for player {}",
                        shopPoints, minecraft.player.getName().getString());
            }
        } else {
            // Without a player the balance drops to 0 rather than keeping an old value.
            HCRZBshop.LOGGER.warn("Cannot refresh player points: minecraft or player is null");
            shopPoints = 0;
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Runs every frame, so the title follows the attachment even between the 20-tick refreshes
        // in tick.
        refreshPlayerPoints();

        // 渲染背景
        guiGraphics.fill(0, 0, width, height, 0xFF000000);

        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // 计算GUI区域
        int guiWidth = 400;
        int guiHeight = 300;
        // Centres the panel: on an 854x480 scaled screen guiLeft = (854 - 400) / 2 = 227 and
        // guiTop = (480 - 300) / 2 = 90.
        int guiLeft = (width - guiWidth) / 2;
        int guiTop = (height - guiHeight) / 2;

        // 渲染GUI背景
        guiGraphics.fill(guiLeft, guiTop, guiLeft + guiWidth, guiTop + guiHeight, 0xFF222222);
        guiGraphics.fill(guiLeft + 2, guiTop + 2, guiLeft + guiWidth - 2, guiTop + guiHeight - 2, 0xFF333333);

        // 渲染标题
        guiGraphics.fill(guiLeft + 5, guiTop + 5, guiLeft + guiWidth - 5, guiTop + 35, 0xFF444444);
        // The balance is passed to the translation key as a String argument.
        Component title = Component.translatable("gui.hcrzbshop.title.points", String.valueOf(shopPoints));
        HCRZBshop.LOGGER.debug("Rendering shop screen title with {} points", shopPoints);
        guiGraphics.drawString(font, title, guiLeft + guiWidth / 2 - font.width(title) / 2, guiTop + 15, 0xFFFFAA, false);

        // 计算区域（75%和25%）
        int listAreaWidth = (int)(guiWidth * 0.75);
        int listAreaHeight = guiHeight - 60;
        int listAreaLeft = guiLeft + 10;
        int listAreaTop = guiTop + 40;

        int controlAreaWidth = guiWidth - listAreaWidth - 20;
        int controlAreaHeight = listAreaHeight;
        int controlAreaLeft = listAreaLeft + listAreaWidth + 10;
        int controlAreaTop = listAreaTop;

        // 渲染商品列表（左侧75%）
        renderItemList(guiGraphics, listAreaLeft, listAreaTop, listAreaWidth, listAreaHeight);

        // 渲染控制区域（右侧25%）
        renderControlArea(guiGraphics, controlAreaLeft, controlAreaTop, controlAreaWidth, controlAreaHeight);

        // 禁用混合和深度测试以避免干扰
        RenderSystem.disableDepthTest();
        RenderSystem.disableBlend();

        // 渲染反馈消息
        renderFeedbackMessage(guiGraphics);
    }

    /**
     * The width and height parameters shadow the screen's fields, so here they mean the list area
     * (300x240), not the window. Rows are 30 pixels high with 5-pixel gaps, and the row whose
     * absolute index equals selectedIndex is drawn lighter.
     */
    private void renderItemList(GuiGraphics guiGraphics, int left, int top, int width, int height) {
        // 列表区域背景
        guiGraphics.fill(left, top, left + width, top + height, 0xFF000000);

        if (shopItems == null || shopItems.isEmpty()) {
            guiGraphics.drawString(font, "No items available", left + 10, top + 20, 0xFFFFFF);
            return;
        }

        // 计算当前页显示的项目
        int itemHeight = 30;
        int itemsPerPage = 5;
        int startIndex = currentPage * itemsPerPage;
        int endIndex = Math.min(startIndex + itemsPerPage, shopItems.size());

        // 确保selectedIndex有效
        if (selectedIndex >= shopItems.size() && !shopItems.isEmpty()) {
            selectedIndex = 0;
            selectedItem = shopItems.get(selectedIndex);
        }

        // 渲染项目
        for (int i = startIndex; i < endIndex; i++) {
            ShopDataManager.ShopItem item = shopItems.get(i);
            int itemIndex = i - startIndex;
            // Rows step by 35 pixels from top+5: the fifth row (itemIndex 4) spans top+145 to
            // top+175, well inside the 240-pixel area.
            int itemTop = top + 5 + itemIndex * (itemHeight + 5);

            // 确保不超过列表区域
            if (itemTop + itemHeight <= top + height) {
                // 项目背景
                int backgroundColor = (i == selectedIndex) ? 0xFF777777 : 0xFF555555;
                guiGraphics.fill(left + 5, itemTop, left + width - 5, itemTop + itemHeight, backgroundColor);

                // 项目图标（模拟）
                guiGraphics.fill(left + 10, itemTop + 5, left + 25, itemTop + 25, 0xFF888888);
                guiGraphics.fill(left + 12, itemTop + 7, left + 23, itemTop + 23, 0xFFAAAAAA);

                // 项目信息
                String itemText = item.displayName + " x" + item.quantity + " (" + item.price + " pts)";
                // Entries whose singel flag is set get an " [S]" suffix.
                if (item.singel) {
                    itemText += " [S]";
                }

                // 文本截取以适应宽度
                int maxWidth = width - 45;
                if (font.width(itemText) > maxWidth) {
                    String truncatedText = font.plainSubstrByWidth(itemText, maxWidth - 10) + "...";
                    guiGraphics.drawString(font, truncatedText, left + 30, itemTop + 10, 0xFFFFFF);
                } else {
                    guiGraphics.drawString(font, itemText, left + 30, itemTop + 10, 0xFFFFFF);
                }
            }
        }

        // 渲染分页控件
        if (totalPages > 1) {
            // 页码指示器
            String pageText = (currentPage + 1) + "/" + totalPages;
            // The page label is one-based: currentPage 0 of 3 pages shows "1/3".
            guiGraphics.drawString(font, pageText, left + width - 30, top + height - 15, 0xFFFFFF);

            // 向前分页按钮
            if (currentPage > 0) {
                // The previous-page box spans x from left+5 to left+25 and y from 20 to 5 pixels
                // above the list bottom; mouseClicked tests the same rectangle.
                guiGraphics.fill(left + 5, top + height - 20, left + 25, top + height - 5, 0xFF555555);
                guiGraphics.drawString(font, "<", left + 12, top + height - 17, 0xFFFFFF);
            }

            // 向后分页按钮
            if (currentPage < totalPages - 1) {
                // The next-page box mirrors the previous one against the right edge, from 25 to 5
                // pixels inside it.
                guiGraphics.fill(left + width - 25, top + height - 20, left + width - 5, top + height - 5, 0xFF555555);
                guiGraphics.drawString(font, ">", left + width - 18, top + height - 17, 0xFFFFFF);
            }
        }
    }

    /**
     * Shows the selected entry's name and quantity, its translated price and a green buy button at
     * top+70. In the 80-pixel column the button is 60 by 20, the same box mouseClicked treats as
     * the buy button; with no selection only a prompt is drawn.
     */
    private void renderControlArea(GuiGraphics guiGraphics, int left, int top, int width, int height) {
        // 控制区域背景
        guiGraphics.fill(left, top, left + width, top + height, 0xFF000000);

        // 选中的商品信息
        if (selectedItem != null) {
            // 显示选中的商品信息
            guiGraphics.drawString(font, "Selected Item:", left + 10, top + 10, 0xFFFFFF);
            guiGraphics.drawString(font, selectedItem.displayName + " x" + selectedItem.quantity, left + 10, top + 25, 0xFFFF00);

            // 价格显示
            Component priceText = Component.translatable("gui.hcrzbshop.price", selectedItem.price);
            int textColor = 0xFFFFFF;

            // Phase from flashTimer / 2: timer values 0-1 and 4-5 are red, 2-3 and 6-7 white, and
            // so on until tick clears the flag.
            if (flashEffect && (flashTimer / 2) % 2 == 0) {
                textColor = 0xFF5555; // 直接使用红色
            }

            guiGraphics.drawString(font, priceText, left + 10, top + 45, textColor);

            // 购买按钮
            int buttonWidth = width - 20;
            int buttonHeight = 20;
            int buttonLeft = left + 10;
            int buttonTop = top + 70;

            guiGraphics.fill(buttonLeft, buttonTop, buttonLeft + buttonWidth, buttonTop + buttonHeight, 0xFF44AA44);
            guiGraphics.fill(buttonLeft + 1, buttonTop + 1, buttonLeft + buttonWidth - 1, buttonTop + buttonHeight - 1, 0xFF55CC55);

            Component buttonText = Component.translatable("gui.hcrzbshop.buy");
            // The label is centred horizontally, placed 4 pixels above the button's vertical
            // midpoint, and uses the same flash phase as the price.
            guiGraphics.drawString(font, buttonText, buttonLeft + buttonWidth / 2 - font.width(buttonText) / 2, buttonTop + buttonHeight / 2 - 4,
                    (flashEffect && (flashTimer / 2) % 2 == 0) ? 0xFF0000 : 0xFFFFFF);
        } else {
            guiGraphics.drawString(font, "Select an item", left + 10, top + 20, 0xFFFFFF);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 调用父类处理默认点击事件
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }

        // 计算GUI区域
        int guiWidth = 400;
        int guiHeight = 300;
        int guiLeft = (width - guiWidth) / 2;
        int guiTop = (height - guiHeight) / 2;

        int listAreaWidth = (int)(guiWidth * 0.75);
        int listAreaHeight = guiHeight - 60;
        int listAreaLeft = guiLeft + 10;
        int listAreaTop = guiTop + 40;

        int controlAreaWidth = guiWidth - listAreaWidth - 20;
        int controlAreaHeight = listAreaHeight;
        int controlAreaLeft = listAreaLeft + listAreaWidth + 10;
        int controlAreaTop = listAreaTop;

        // 处理商品列表点击
        if (mouseX >= listAreaLeft && mouseX <= listAreaLeft + listAreaWidth &&
                mouseY >= listAreaTop && mouseY <= listAreaTop + listAreaHeight) {

            // 分页按钮
            int listBottom = listAreaTop + listAreaHeight;
            // The pager band lies 5 to 20 pixels above the list bottom. Rows end at listAreaTop +
            // 175, so a click in this band that misses both arrows cannot match a row either.
            if (mouseY >= listBottom - 20 && mouseY <= listBottom - 5) {
                // 上一页按钮
                if (currentPage > 0 && mouseX >= listAreaLeft + 5 && mouseX <= listAreaLeft + 25) {
                    // Going back selects the last entry of the new page: moving from page 2 to
                    // page 1 gives index min(5 + 4, size - 1) = 9.
                    currentPage--;
                    int itemsPerPage = 5;
                    selectedIndex = Math.min(currentPage * itemsPerPage + itemsPerPage - 1, shopItems.size() - 1);
                    // The index is -1 only if the list is empty, and then no entry is fetched.
                    if (selectedIndex >= 0 && !shopItems.isEmpty()) {
                        selectedItem = shopItems.get(selectedIndex);
                    }
                    return true;
                }

                // 下一页按钮
                if (currentPage < totalPages - 1 && mouseX >= listAreaLeft + listAreaWidth - 25 && mouseX <= listAreaLeft + listAreaWidth - 5) {
                    // Going forward selects the first entry of the new page, e.g. page 1 starts at
                    // index 5.
                    currentPage++;
                    int itemsPerPage = 5;
                    selectedIndex = currentPage * itemsPerPage;
                    if (selectedIndex < shopItems.size()) {
                        selectedItem = shopItems.get(selectedIndex);
                    }
                    return true;
                }
            }

            // 商品项目
            int itemHeight = 30;
            int itemsPerPage = 5;
            int startIndex = currentPage * itemsPerPage;
            int endIndex = Math.min(startIndex + itemsPerPage, shopItems.size());

            for (int i = startIndex; i < endIndex; i++) {
                int itemIndex = i - startIndex;
                int itemTop = listAreaTop + 5 + itemIndex * (itemHeight + 5);

                // Only the vertical band is tested, so any x inside the list area hits the row.
                // Bounds are inclusive, but the 5-pixel gaps keep neighbouring bands from
                // overlapping.
                if (mouseY >= itemTop && mouseY <= itemTop + itemHeight) {
                    selectedItem = shopItems.get(i);
                    selectedIndex = i;
                    return true;
                }
            }
        }

        // 处理购买按钮点击
        if (selectedItem != null) {
            int buttonTop = controlAreaTop + 70;
            int buttonHeight = 20;
            int buttonLeft = controlAreaLeft + 10;
            int buttonWidth = controlAreaWidth - 20;

            if (mouseX >= buttonLeft && mouseX <= buttonLeft + buttonWidth && mouseY >= buttonTop && mouseY <= buttonTop + buttonHeight) {
                handlePurchase();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 键盘导航
        if (keyCode == InputConstants.KEY_UP || keyCode == InputConstants.KEY_DOWN) { // 上/下箭头
            if (shopItems != null && !shopItems.isEmpty()) {
                if (keyCode == InputConstants.KEY_UP) { // 上箭头
                    selectedIndex = Math.max(0, selectedIndex - 1);
                } else { // 下箭头
                    selectedIndex = Math.min(shopItems.size() - 1, selectedIndex + 1);
                }

                selectedItem = shopItems.get(selectedIndex);

                // 根据选中项调整页面
                int itemsPerPage = 5;
                // The page follows the absolute index: index 7 is on page 7 / 5 = 1.
                int newPage = selectedIndex / itemsPerPage;
                if (newPage != currentPage) {
                    currentPage = newPage;
                }
            }
            return true;
        } else if (keyCode == InputConstants.KEY_RETURN || keyCode == InputConstants.KEY_NUMPADENTER) { // 回车键 - 购买
            if (selectedItem != null) {
                handlePurchase();
            }
            return true;
        } else if (keyCode == InputConstants.KEY_ESCAPE) { // ESC键
            onClose();
            return true;
        } else if (keyCode == InputConstants.KEY_LEFT && currentPage > 0) { // 左箭头 - 上一页
            // As with the previous-page box, this selects the last entry of the new page.
            currentPage--;
            int itemsPerPage = 5;
            selectedIndex = Math.min(currentPage * itemsPerPage + itemsPerPage - 1, shopItems.size() - 1);
            selectedItem = shopItems.get(selectedIndex);
            return true;
        } else if (keyCode == InputConstants.KEY_RIGHT && currentPage < totalPages - 1) { // 右箭头 - 下一页
            // As with the next-page box, this selects the first entry of the new page, e.g. page 2
            // starts at index 10.
            currentPage++;
            int itemsPerPage = 5;
            selectedIndex = currentPage * itemsPerPage;
            selectedItem = shopItems.get(selectedIndex);
            return true;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void tick() {
        super.tick();
        // 定期更新玩家积分，确保在商店界面中能及时刷新
        if (minecraft.player != null) {
            // 每20个游戏刻更新一次积分
            if (minecraft.level.getGameTime() % 20 == 0) {
                int oldPoints = shopPoints;
                shopPoints = PlayerPointsManager.getPlayerPoints(minecraft.player);
                if (oldPoints != shopPoints) {
                    HCRZBshop.LOGGER.debug("Updated shop points from {} to {} for player {}",
                            oldPoints, shopPoints, minecraft.player.getName().getString());
                }
            }
        }

        if (flashEffect) {
            flashTimer++;
            if (flashTimer > 20) { // 快速闪烁
                flashEffect = false;
                flashTimer = 0;
            }
        }
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    /**
     * Sends one request for the selected entry and returns at once. The screen only learns the
     * result through onClientChatReceived, which looks for result wording in chat text.
     */
    private void handlePurchase() {
        if (selectedItem != null && minecraft.player != null) {
            // Only the item id and a quantity of one lot (the listed stack at the listed price) are
            // sent. No price or balance leaves the client.
            ShopPurchasePacket packet = new ShopPurchasePacket(selectedItem.itemId, 1);
            PacketDistributor.sendToServer(packet);
        }
    }

    @SubscribeEvent
    public static void onClientChatReceived(ClientChatReceivedEvent event) {
        Component messageComponent = event.getMessage();
        String messageContent = messageComponent.getString();
        Minecraft mc = Minecraft.getInstance();

        // 检查购买成功消息
        if (messageContent.contains("message.hcrzbshop.purchase_success") || messageContent.contains("成功购买") || messageContent.contains("Successfully purchased")) {
            if (mc.screen instanceof ImprovedShopScreen shopScreen) {

                // 创建成功消息
                Component successMessage = Component.translatable("message.hcrzbshop.purchase_success", "", "");
                shopScreen.setFeedbackMessage(successMessage.getString());
            }
        }
        // 检查购买失败消息
        else if (messageContent.contains("message.hcrzbshop.insufficient_funds") || messageContent.contains("点数不足") || messageContent.contains("Insufficient points")) {
            if (mc.screen instanceof ImprovedShopScreen shopScreen) {

                // 触发闪烁效果
                shopScreen.triggerFlashEffect();

                // 创建失败消息
                Component failMessage = Component.translatable("message.hcrzbshop.insufficient_funds");
                shopScreen.setFeedbackMessage(failMessage.getString());
            }
        }
    }

    /**
     * Resets the phase to 0, so a second failure during a flash restarts the full 21 ticks.
     */
    public void triggerFlashEffect() {
        flashEffect = true;
        flashTimer = 0;
    }

    /**
     * Replaces any message on screen and restarts its two-second window.
     */
    public void setFeedbackMessage(String message) {
        this.feedbackMessage = message;
        this.feedbackStartTime = System.currentTimeMillis();
    }

    /**
     * While the message is younger than FEEDBACK_DURATION, draws it in a 200x30 bordered box at
     * the left edge, centred vertically. The first frame after that clears it.
     */
    private void renderFeedbackMessage(GuiGraphics guiGraphics) {
        if (feedbackMessage != null && System.currentTimeMillis() - feedbackStartTime < FEEDBACK_DURATION) {
            // 计算消息框位置（屏幕左侧中央）
            int boxWidth = 200;
            int boxHeight = 30;
            int boxX = 10;
            int boxY = (height - boxHeight) / 2;

            // 绘制背景
            guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0xAA000000);
            guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + 1, 0xFFFFFFFF);
            guiGraphics.fill(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF);
            guiGraphics.fill(boxX, boxY, boxX + 1, boxY + boxHeight, 0xFFFFFFFF);
            guiGraphics.fill(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF);

            // 绘制文字
            int textWidth = font.width(feedbackMessage);
            // Centres the text in the box: a 120-pixel message starts at x = 10 + (200 - 120) / 2
            // = 50, and the y offset (30 - 8) / 2 = 11 centres an 8-pixel line.
            int textX = boxX + (boxWidth - textWidth) / 2;
            int textY = boxY + (boxHeight - 8) / 2;
            guiGraphics.drawString(font, feedbackMessage, textX, textY, 0xFFFFFF, false);
        } else if (feedbackMessage != null) {
            // 消息已过期，清除
            feedbackMessage = null;
        }
    }
}
