package hcr.zbshop.adcen.api;

import hcr.zbshop.adcen.PlayerPointsManager;

import net.minecraft.world.entity.player.Player;

/**
 * HCRZBshop 的API接口类
 * 供其他模组调用来管理玩家点数
 */
public class HCRZBshopAPI {
    
    /**
     * 获取玩家当前点数
     * @param player 玩家对象
     * @return 玩家当前点数
     */
    public static int getPlayerPoints(Player player) {
        return PlayerPointsManager.getPoints(player);
    }
    
    /**
     * 向玩家添加指定数量的点数
     * @param player 玩家对象
     * @param points 要添加的点数（必须为正数）
     */
    public static void addPlayerPoints(Player player, int points) {
        // The sign of points is dropped, so a negative amount still adds: -5 adds 5 points.
        PlayerPointsManager.addPoints(player, Math.abs(points));
    }
    
    /**
     * 设置玩家点数为指定数量
     * @param player 玩家对象
     * @param points 要设置的点数（必须大于等于0）
     */
    public static void setPlayerPoints(Player player, int points) {
        // Negative amounts are clamped, so -3 sets the balance to 0.
        PlayerPointsManager.setPoints(player, Math.max(0, points));
    }
    
    /**
     * 扣除玩家指定数量的点数
     * @param player 玩家对象
     * @param points 要扣除的点数（必须为正数）
     * @return true表示扣除成功，false表示点数不足
     */
    public static boolean deductPlayerPoints(Player player, int points) {
        // The sign is dropped here too, so -5 deducts 5, the same as 5.
        return PlayerPointsManager.deductPoints(player, Math.abs(points));
    }
}
