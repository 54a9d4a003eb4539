/*
 * Reads a server player's point total from PlayerPointsManager and sends it to that one player's
 * client as a PlayerPointsSyncPacket. The class holds only this static sender and no packet
 * fields.
 */
package hcr.zbshop.adcen;

import hcr.zbshop.adcen.network.PlayerPointsSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 玩家点数同步数据包
 * 用于在客户端和服务端之间同步玩家点数
 */
public class PointsSyncPacket {
    
    /**
     * 服务端处理点数同步
     * 同步玩家点数到客户端
     */
    public static void syncPlayerPoints(ServerPlayer player) {
        // 获取玩家点数
        int points = PlayerPointsManager.getPlayerPoints(player);
        
        // 发送数据包到客户端
        PacketDistributor.sendToPlayer(player, new PlayerPointsSyncPacket(points));
        
        // Logged after the send call, so it records the value handed to the network layer, not
        // confirmation that it arrived.
        HCRZBshop.LOGGER.debug("Sent player points sync packet to player {}: {} points", 
            player.getName().getString(), points);
    }
}
