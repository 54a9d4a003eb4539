/*
 * Carries a player's point total from server to client as one int and, on arrival, stores it on
 * the client player under PLAYER_POINTS.
 */
package hcr.zbshop.adcen.network;

import hcr.zbshop.adcen.HCRZBshop;
import hcr.zbshop.adcen.PlayerPointsManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 玩家点数同步数据包
 * 用于将玩家点数从服务器同步到客户端
 */
public record PlayerPointsSyncPacket(int points) implements CustomPacketPayload {
    public static final ResourceLocation TYPE = ResourceLocation.fromNamespaceAndPath("hcrzbshop", "player_points_sync");

    /**
     * Reads exactly what encode writes: one 4-byte int.
     */
    public static PlayerPointsSyncPacket decode(FriendlyByteBuf buf) {
        return new PlayerPointsSyncPacket(buf.readInt());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(points);
    }

    public static void handle(PlayerPointsSyncPacket packet, final IPayloadContext ctx) {
        // enqueueWork moves the update onto the main game thread instead of the network thread.
        ctx.enqueueWork(() -> {
            // 在客户端上更新玩家点数
            if (ctx.player() != null) {
                // When ctx.player() is null, the value is dropped rather than kept for later.
                ctx.player().setData(PlayerPointsManager.PLAYER_POINTS, packet.points);
                HCRZBshop.LOGGER.debug("Received player points sync packet: {} points", packet.points);
            }
        });
    }

    /**
     * Each call builds a new Type from TYPE, the same location NetworkHandler registers.
     */
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(TYPE);
    }
}
