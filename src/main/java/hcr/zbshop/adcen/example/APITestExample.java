/*
 * Demonstrates the public points API by calling its add, set and deduct operations for one player
 * and reporting each outcome to that player as a system chat message. The add test reads the
 * balance before and after the call, so both values appear in one message. The set and deduct
 * tests only echo the requested amount, and the deduct test chooses its wording from the boolean
 * the API returns.
 */
package hcr.zbshop.adcen.example;

import hcr.zbshop.adcen.api.HCRZBshopAPI;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * HCRZBshop API使用示例
 */
public class APITestExample {
    
    /**
     * 示例：测试添加点数功能
     * @param player 玩家对象
     * @param points 要添加的点数
     */
    public static void testAddPoints(Player player, int points) {
        // 获取当前点数
        int currentPoints = HCRZBshopAPI.getPlayerPoints(player);
        
        // 添加点数
        HCRZBshopAPI.addPlayerPoints(player, points);
        
        // 获取更新后的点数
        int newPoints = HCRZBshopAPI.getPlayerPoints(player);
        
        // 发送消息给玩家
        player.sendSystemMessage(Component.literal("测试结果：当前点数: " + currentPoints + 
                            ", 添加点数: " + points + 
                            ", 新点数: " + newPoints));
    }
    
    /**
     * 示例：测试设置点数功能
     * @param player 玩家对象
     * @param points 要设置的点数
     */
    public static void testSetPoints(Player player, int points) {
        // 设置点数
        HCRZBshopAPI.setPlayerPoints(player, points);
        
        // 发送消息给玩家
        player.sendSystemMessage(Component.literal("已将你的点数设置为: " + points));
    }
    
    /**
     * 示例：测试扣除点数功能
     * @param player 玩家对象
     * @param points 要扣除的点数
     */
    public static void testDeductPoints(Player player, int points) {
        // 尝试扣除点数
        boolean success = HCRZBshopAPI.deductPlayerPoints(player, points);
        
        // 根据结果发送消息给玩家
        if (success) {
            // Reached when deductPlayerPoints returns true; the API applies Math.abs first, so an
            // argument of -3 deducts 3.
            player.sendSystemMessage(Component.literal("已扣除 " + points + " 点点数"));
        } else {
            // The API documents false as insufficient points.
            player.sendSystemMessage(Component.literal("点数不足，无法扣除 " + points + " 点点数"));
        }
    }
}
