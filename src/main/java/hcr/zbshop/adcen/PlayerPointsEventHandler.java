/*
 * Game-event listeners that award points for kills and, at login, send each player's points and
 * the shop data to their client. On a death, the reward goes to the entity's kill-credit player,
 * or failing that to the player behind the damage source. It is added through PlayerPointsManager,
 * whose setter also syncs the new value to that player. Login and logout both log the stored
 * balance; only login sends data.
 */
package hcr.zbshop.adcen;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "hcrzbshop", bus = EventBusSubscriber.Bus.GAME)
public class PlayerPointsEventHandler {

    @SubscribeEvent
    public static void handleEntityDeath(LivingDeathEvent event) {
        ServerPlayer player = null;
        // 首先检查击杀者
        if (event.getEntity().getKillCredit() instanceof ServerPlayer killer) {
            player = killer;
        }

        // 如果没有找到击杀者，则检查伤害源
        if (player == null && event.getSource().getEntity() instanceof ServerPlayer attacker) {
            player = attacker;
        }

        // 为玩家添加击杀奖励点数
        if (player != null) {
            // 从配置文件获取点数，如果没有配置则使用默认值
            int points = Config.POINTS_PER_KILL.get();
            // addPlayerPoints takes the absolute value, so a negative configured amount still adds
            // points.
            PlayerPointsManager.addPlayerPoints(player, points);
            HCRZBshop.LOGGER.info("Player {} gained {} points for killing an entity. Total points: {}",
                    player.getName().getString(), points, PlayerPointsManager.getPlayerPoints(player));
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        HCRZBshop.LOGGER.info("Player {} logged in with {} points",
                player.getName().getString(), PlayerPointsManager.getPlayerPoints(player));

        // 向客户端同步玩家点数数据
        if (player instanceof ServerPlayer serverPlayer) {
            PointsSyncPacket.syncPlayerPoints(serverPlayer);

            // 向客户端同步商店数据
            ShopDataManager.syncShopDataToPlayer(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        HCRZBshop.LOGGER.info("Player {} logged out with {} points",
                player.getName().getString(), PlayerPointsManager.getPlayerPoints(player));
    }
}
