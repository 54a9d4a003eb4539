/*
 * Carries a purchase request, an item id and a quantity, from client to server. The packet holds
 * no price, so the handler looks the id up in the server's shop data and passes that item and the
 * requested quantity to PurchaseHandler. It sends an insufficient-funds message whenever that
 * purchase returns false.
 */
package hcr.zbshop.adcen.network;

import hcr.zbshop.adcen.PurchaseHandler;
import hcr.zbshop.adcen.ShopDataManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 商店购买数据包
 * 用于客户端向服务器发送购买请求
 */
public record ShopPurchasePacket(String itemId, int quantity) implements CustomPacketPayload {
    public static final ResourceLocation TYPE = ResourceLocation.fromNamespaceAndPath("hcrzbshop", "shop_purchase");

    /**
     * Reads in the order encode writes: a UTF string, then an int.
     */
    public static ShopPurchasePacket decode(FriendlyByteBuf buf) {
        return new ShopPurchasePacket(buf.readUtf(), buf.readInt());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeUtf(itemId);
        buf.writeInt(quantity);
    }

    public static void handle(ShopPurchasePacket packet, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // 在服务器上处理购买请求
            Player contextPlayer = ctx.player();
            // Only a ServerPlayer context is processed; anything else ends without effect.
            if (contextPlayer instanceof ServerPlayer player) {
                // 获取商店物品信息 - 使用服务端商店数据
                ShopDataManager.ShopItem shopItem = ShopDataManager.getShopItem(packet.itemId);
                // An id that is not in the shop data is ignored, and no reply goes back to the
                // client.
                if (shopItem != null) {
                    // 处理购买请求
                    boolean success = PurchaseHandler.purchaseItem(player, shopItem, packet.quantity);
                    // Every false result is reported as insufficient funds, whatever made
                    // purchaseItem return false.
                    if (!success) {
                        PurchaseHandler.sendInsufficientFundsMessage(player);
                    }
                }
            }
        });
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(TYPE);
    }
}
