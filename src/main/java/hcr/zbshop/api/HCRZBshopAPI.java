package hcr.zbshop.api;

import net.minecraft.world.entity.player.Player;

/**
 * HCRZBshop 的API接口类 - 重定向到adcen包中的实际实现
 * 供其他模组调用来管理玩家点数
 */
public class HCRZBshopAPI {
    
    /**
     * 获取玩家当前点数
     * @param player 玩家对象
     * @return 玩家当前点数
     */
    public static int getPlayerPoints(Player player) {
        // Every method here forwards unchanged to the adcen API, so that class's sign handling and
        // clamping apply here too.
        return hcr.zbshop.adcen.api.HCRZBshopAPI.getPlayerPoints(player);
    }
    
    /**
     * 向玩家添加指定数量的点数
     * @param player 玩家对象
     * @param points 要添加的点数（必须为正数）
     */
    public static void addPlayerPoints(Player player, int points) {
        // A negative amount is added as its absolute value by the adcen method.
        hcr.zbshop.adcen.api.HCRZBshopAPI.addPlayerPoints(player, points);
    }
    
    /**
     * 设置玩家点数为指定数量
     * @param player 玩家对象
     * @param points 要设置的点数（必须大于等于0）
     */
    public static void setPlayerPoints(Player player, int points) {
        // Negative amounts end up as 0 in the adcen method.
        hcr.zbshop.adcen.api.HCRZBshopAPI.setPlayerPoints(player, points);
    }
    
    /**
     * 扣除玩家指定数量的点数
     * @param player 玩家对象
     * @param points 要扣除的点数（必须为正数）
     * @return true表示扣除成功，false表示点数不足
     */
    public static boolean deductPlayerPoints(Player player, int points) {
        return hcr.zbshop.adcen.api.HCRZBshopAPI.deductPlayerPoints(player, points);
    }
}
