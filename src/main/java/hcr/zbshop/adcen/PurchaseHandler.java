/*
 * Carries out one shop purchase on the server. It prices the order, checks the player's points,
 * resolves the item, deducts points and then hands over the stack. Price is either the item's
 * fixed price (singel) or price times quantity, and any overflow is refused. Points are taken only
 * after both the funds check and the item lookup pass, so every rejected request leaves the
 * balance unchanged. Success and shortfall are reported to the player as translated system
 * messages.
 */
package hcr.zbshop.adcen;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 购买处理器
 * 处理商店购买逻辑，包括点数验证、物品给予和购买成功反馈
 */
public class PurchaseHandler {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(PurchaseHandler.class);
    
    /**
     * 处理购买请求
     * 
     * @param player 玩家
     * @param shopItem 商店物品
     * @param quantity 购买数量（如果singel为true，则忽略此参数）
     * @return 购买是否成功
     */
    public static boolean purchaseItem(ServerPlayer player, ShopDataManager.ShopItem shopItem, int quantity) {
        // 计算总价格
        int totalPrice;
        // singel模式：价格为单价
        if (shopItem.singel) {
            // In singel mode the quantity argument is ignored, even if it is zero or negative, and
            // the configured stack is sold once.
            totalPrice = shopItem.price;
        } else {
            // 非singel模式：价格为单价 * 数量
            if (quantity <= 0) {
                // Zero or negative quantities are refused before any arithmetic, so a purchase can
                // never carry a negative price that would add points.
                LOGGER.warn("Player {} requested invalid quantity {} for {}", player.getName().getString(), quantity, shopItem.displayName);
                return false;
            }
            try {
                // multiplyExact throws instead of wrapping. For example, price 10 times quantity
                // 300,000,000 exceeds Integer.MAX_VALUE and is refused rather than becoming a
                // negative price.
                totalPrice = Math.multiplyExact(shopItem.price, quantity);
                // The result is discarded. The call only proves that the delivered item count,
                // stack size times quantity, fits in an int, which is the same product setCount
                // uses below.
                Math.multiplyExact(shopItem.quantity, quantity);
            } catch (ArithmeticException e) {
                LOGGER.warn("Player {} requested out-of-range quantity {} for {}", player.getName().getString(), quantity, shopItem.displayName);
                return false;
            }
        }
        
        // 检查玩家点数是否足够
        int playerPoints = PlayerPointsManager.getPlayerPoints(player);
        // Example: a player with 40 points against a total of 50 fails here, and nothing is
        // deducted.
        if (playerPoints < totalPrice) {
            LOGGER.info("Player {} does not have enough points to purchase {}", player.getName().getString(), shopItem.displayName);
            
            // 发送失败消息
            sendInsufficientFundsMessage(player);
            
            return false;
        }
        
        // An id that names no item gives an empty stack: nothing is sold and no points are taken.
        ItemStack itemStack = ShopDataManager.getItemStack(shopItem);
        if (itemStack.isEmpty()) {
            LOGGER.warn("Shop item {} names no item: {}", shopItem.displayName, shopItem.itemId);
            return false;
        }
        
        // 扣除玩家点数
        PlayerPointsManager.setPlayerPoints(player, playerPoints - totalPrice);
        
        // 给予物品
        // For example, a stack of 5 iron ingots bought 3 times gives 15 ingots.
        if (!shopItem.singel) {
            // 非singel模式：设置物品数量
            itemStack.setCount(itemStack.getCount() * quantity);
        }
        // singel模式：保持商品配置的物品数量
        
        if (!player.getInventory().add(itemStack)) {
            // 如果玩家背包满了，将物品扔到地上
            player.drop(itemStack, false);
        }
            
        // In singel mode the logged quantity is the caller's argument, not the number of items
        // delivered.
        LOGGER.info("Player {} purchased {}x {} for {} points (singel: {})", 
            player.getName().getString(), quantity, shopItem.displayName, totalPrice, shopItem.singel);
        
        // 发送购买成功消息
        MutableComponent message = Component.translatable("message.hcrzbshop.purchase_success", 
            shopItem.displayName, String.valueOf(totalPrice));
        player.sendSystemMessage(message);
        
        return true;
    }
    
    /**
     * 点数不足的音效和特效（目前为空实现）
     */
    public static void triggerInsufficientFundsEffect() {
    }
    
    /**
     * 发送点数不足消息给玩家
     */
    public static void sendInsufficientFundsMessage(ServerPlayer player) {
        // A translation key is used so each client shows the text in its own language.
        MutableComponent message = Component.translatable("message.hcrzbshop.insufficient_funds");
        player.sendSystemMessage(message);
    }
}
