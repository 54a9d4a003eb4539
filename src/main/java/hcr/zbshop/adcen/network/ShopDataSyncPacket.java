/*
 * Sends the whole shop catalogue from server to client as a count-prefixed list, and replaces the
 * client's copy of the shop data on receipt. Each item is written as itemId, price, quantity,
 * displayName and the singel flag, and decode reads them back in exactly that order. Changing the
 * order on one side without the other would misalign every following field.
 */
package hcr.zbshop.adcen.network;

import hcr.zbshop.adcen.ShopDataManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 商店数据同步包
 * 用于将商店配置从服务器同步到客户端
 */
public record ShopDataSyncPacket(List<ShopDataManager.ShopItem> shopItems) implements CustomPacketPayload {
    public static final ResourceLocation TYPE = ResourceLocation.fromNamespaceAndPath("hcrzbshop", "shop_data_sync");

    public static ShopDataSyncPacket decode(FriendlyByteBuf buf) {
        // A size of 0 decodes to an empty list, which is still handed to updateClientShopData.
        int size = buf.readInt();
        List<ShopDataManager.ShopItem> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String itemId = buf.readUtf();
            int price = buf.readInt();
            int quantity = buf.readInt();
            String displayName = buf.readUtf();
            boolean singel = buf.readBoolean();
            items.add(new ShopDataManager.ShopItem(itemId, price, quantity, displayName, singel));
        }
        return new ShopDataSyncPacket(items);
    }

    public void encode(FriendlyByteBuf buf) {
        // The count goes first so decode knows how many items follow.
        buf.writeInt(shopItems.size());
        for (ShopDataManager.ShopItem item : shopItems) {
            // writeUtf fails on a null string, so itemId and displayName must be non-null.
            buf.writeUtf(item.itemId);
            buf.writeInt(item.price);
            buf.writeInt(item.quantity);
            buf.writeUtf(item.displayName);
            buf.writeBoolean(item.singel);
        }
    }

    public static void handle(ShopDataSyncPacket packet, final IPayloadContext ctx) {
        // Runs on the main thread through enqueueWork, so the client data is replaced outside the
        // network thread.
        ctx.enqueueWork(() -> {
            // 在客户端上更新商店数据
            ShopDataManager.updateClientShopData(packet.shopItems);
        });
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(TYPE);
    }
}
