/*
 * Entry point the mod loader constructs with the mod bus and the mod's container: it registers the
 * points attachment type and the common config, hooks the command registrar and a shop re-read on
 * server start, then runs both managers' init.
 */
package hcr.zbshop.adcen;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

/**
 * The mod's common start: registers the points attachment, the config, the commands and the server-start
 * listener.
 */
@Mod("hcrzbshop")
public class HCRZBshop {
    public static final Logger LOGGER = LogUtils.getLogger();

    public HCRZBshop(IEventBus modEventBus, ModContainer modContainer) {
        PlayerPointsManager.ATTACHMENT_TYPES.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // The same handler is hooked to common setup and to every command registration, so a newly
        // made command set gets the mod's commands too.
        modEventBus.addListener(FMLCommonSetupEvent.class, CommandRegistry::registerCommands);
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, CommandRegistry::registerCommands);
        // 服务端启动时重新读取商店数据
        NeoForge.EVENT_BUS.addListener(ServerStartingEvent.class, event -> ShopDataManager.syncShopData());

        PlayerPointsManager.init();
        ShopDataManager.init();
    }
}
