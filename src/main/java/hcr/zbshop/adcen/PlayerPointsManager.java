/*
 * Keeps each player's point balance as an integer data attachment that starts at 0, is saved with
 * the player through Codec.INT and is copied to the new player entity on death. Every write goes
 * through setPlayerPoints, which clamps to zero and, for a ServerPlayer, sends the new value to
 * that player's client. Adding and deducting read the current value first and then write the
 * result back through the setter. The four short methods at the end only forward to the full-named
 * ones.
 */
package hcr.zbshop.adcen;

import com.mojang.serialization.Codec;

import hcr.zbshop.adcen.network.PlayerPointsSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PlayerPointsManager {
    // 附件类型的DeferredRegister
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "hcrzbshop");

    // 玩家点数附件，默认0，死亡后保留
    // player_points是注册名
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> PLAYER_POINTS =
            ATTACHMENT_TYPES.register("player_points", () -> AttachmentType.builder(holder -> 0).serialize(Codec.INT).copyOnDeath().build());

    /**
     * Only logs; the attachment itself is set up through ATTACHMENT_TYPES.
     */
    public static void init()
    {
        HCRZBshop.LOGGER.info("Initializing Player Points Manager");
    }

    // 获取玩家数据
    public static int getPlayerPoints(final Player player) {
        // Reads through the attachment's default supplier, so a player with no stored value gets
        // 0.
        int points = player.getData(PLAYER_POINTS);
        HCRZBshop.LOGGER.debug("Getting points for player {}: {}", player.getName().getString(), points);
        return points;
    }

    // 设置玩家数据
    public static void setPlayerPoints(final Player player, final int points) {
        // Negative values are stored as 0: setting -5 stores and syncs 0.
        int finalPoints = Math.max(0, points);
        player.setData(PLAYER_POINTS, finalPoints);
        
        // 如果是服务器端并且玩家是ServerPlayer，发送数据同步包
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new PlayerPointsSyncPacket(finalPoints));
        }
    }

    // 增加玩家数据
    public static void addPlayerPoints(final Player player, final int points) {
        int currentPoints = getPlayerPoints(player);
        // 确保增加的点数是正数
        int pointsToAdd = Math.abs(points);
        int finalPoints = currentPoints + pointsToAdd;
        setPlayerPoints(player, finalPoints);
    }

    // 扣除玩家数据
    public static boolean deductPlayerPoints(final Player player, final int points) {
        int currentPoints = getPlayerPoints(player);
        // Deducts only when the whole amount is covered, and reports whether it did: with 10
        // points, deducting 15 returns false and leaves 10, while deducting 10 leaves 0 and
        // returns true.
        if (currentPoints >= points) {
            setPlayerPoints(player, currentPoints - points);
            return true;
        }
        return false;
    }
    
    // 别名方法
    public static void addPoints(final Player player, final int points) {
        addPlayerPoints(player, points);
    }
    
    // 别名方法
    public static int getPoints(final Player player) {
        return getPlayerPoints(player);
    }
    
    // 别名方法
    public static void setPoints(final Player player, final int points) {
        setPlayerPoints(player, points);
    }
    
    // 别名方法
    public static boolean deductPoints(final Player player, final int points) {
        return deductPlayerPoints(player, points);
    }
}
