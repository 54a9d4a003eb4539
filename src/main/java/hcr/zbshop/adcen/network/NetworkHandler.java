/*
 * Registers the mod's three custom payloads with NeoForge when the mod bus fires
 * RegisterPayloadHandlersEvent: a purchase request going from client to server, and point and
 * shop-data syncs going from server to client. Each registration pairs a payload type with a codec
 * built from that packet's encode and decode, plus its handler, so each payload is accepted only
 * in the direction it is registered for.
 */
package hcr.zbshop.adcen.network;

import com.mojang.logging.LogUtils;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

/**
 * Subscribing on the MOD bus is required because RegisterPayloadHandlersEvent is fired there, not
 * on the game bus.
 */
@EventBusSubscriber(modid = "hcrzbshop", bus = EventBusSubscriber.Bus.MOD)
public class NetworkHandler {
    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // All three payloads are registered through this single registrar.
        final PayloadRegistrar registrar = event.registrar("hcrzbshop");
        
        // 注册商店购买请求包 (客户端到服务器)
        registrar.playToServer(
            new CustomPacketPayload.Type<>(ShopPurchasePacket.TYPE),
            CustomPacketPayload.codec(ShopPurchasePacket::encode, ShopPurchasePacket::decode),
            ShopPurchasePacket::handle
        );
        
        // 注册点数同步包 (服务器到客户端)
        registrar.playToClient(
            new CustomPacketPayload.Type<>(PlayerPointsSyncPacket.TYPE),
            CustomPacketPayload.codec(PlayerPointsSyncPacket::encode, PlayerPointsSyncPacket::decode),
            PlayerPointsSyncPacket::handle
        );
        
        // 注册商店数据同步包 (服务器到客户端)
        registrar.playToClient(
            new CustomPacketPayload.Type<>(ShopDataSyncPacket.TYPE),
            CustomPacketPayload.codec(ShopDataSyncPacket::encode, ShopDataSyncPacket::decode),
            ShopDataSyncPacket::handle
        );
    }
}
