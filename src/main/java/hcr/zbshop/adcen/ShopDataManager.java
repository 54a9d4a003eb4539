/*
 * Holds the shop's item list in static state and keeps it in step with a JSON file in the config
 * directory. Loading tries the config file first, then a bundled default resource, and then a
 * hard-coded five-item list. When the config file is missing, the result is written out to it. A
 * list and an id-keyed map are kept side by side: each path that replaces the list rebuilds the
 * map, and the add, remove and update methods edit both and then save. On the server the list is
 * sent to players as a ShopDataSyncPacket, and on the client updateClientShopData swaps in the
 * list that arrived.
 */
package hcr.zbshop.adcen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hcr.zbshop.adcen.network.ShopDataSyncPacket;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 商店数据管理器
 * 支持持久化存储商店数据，使用配置文件同步机制
 */
public class ShopDataManager {
    
    /**
     * Pretty printing keeps the saved config readable for hand editing; the same instance also
     * parses it.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    // 默认商店数据路径
    private static final String DEFAULT_DATA_PATH = "data/hcrzbshop/shop_data.json";
    
    // 配置文件路径（使用NeoForge配置目录）
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("hcrzbshop").resolve("shop_data.json");
    
    // 商店物品数据类
    public static class ShopItem {
        /**
         * Registry id such as minecraft:diamond. It is also the key in itemMap, so if two entries
         * share an id, the map points at the later one.
         */
        public String itemId;
        public int price;
        /**
         * Items per purchased stack; PurchaseHandler multiplies it by the buy quantity unless
         * singel is set.
         */
        public int quantity;
        public String displayName;
        /**
         * When true, one purchase costs price once and gives exactly quantity items. Gson fills
         * fields without running a constructor, so a JSON entry without this key reads as false.
         */
        public boolean singel;
        
        public ShopItem(String itemId, int price, int quantity, String displayName) {
            this.itemId = itemId;
            this.price = price;
            this.quantity = quantity;
            this.displayName = displayName;
            this.singel = false; // 默认非单件销售
        }
        
        public ShopItem(String itemId, int price, int quantity, String displayName, boolean singel) {
            this.itemId = itemId;
            this.price = price;
            this.quantity = quantity;
            this.displayName = displayName;
            this.singel = singel;
        }
    }
    
    // 商店物品列表
    private static List<ShopItem> shopItems = new ArrayList<>();
    /**
     * Lookup index by itemId, rebuilt from shopItems whenever the whole list is replaced.
     */
    private static Map<String, ShopItem> itemMap = new HashMap<>();
    
    // 静态初始化块，确保数据在类加载时立即加载
    static {
        HCRZBshop.LOGGER.info("ShopDataManager static initialization block executing");
        // Because a load runs at class initialization, the first use of any member on either side
        // reads the config file.
        loadShopData();
        HCRZBshop.LOGGER.info("ShopDataManager static initialization block completed, loaded {} items", shopItems.size());
    }
    
    /**
     * 初始化商店数据管理器
     */
    public static void init() {
        HCRZBshop.LOGGER.info("Initializing Shop Data Manager");
        // Loads again even though the static block has already loaded, so calling init as the
        // first access reads the file twice.
        loadShopData();
    }
    
    /**
     * 加载商店数据（支持持久化存储和配置文件同步）
     */
    public static void loadShopData() {
        try {
            HCRZBshop.LOGGER.info("Attempting to load shop data from: {}", CONFIG_PATH.toAbsolutePath());
            
            // 首先尝试加载本地配置文件
            if (Files.exists(CONFIG_PATH)) {
                String json = Files.readString(CONFIG_PATH);
                HCRZBshop.LOGGER.debug("Read JSON from config file: {}", json);
                Type listType = new TypeToken<List<ShopItem>>(){}.getType();
                // For an empty file Gson returns null, and the map rebuild on the next line then
                // throws. The catch below replaces the list with the hard-coded defaults.
                shopItems = GSON.fromJson(json, listType);
                
                // 重建物品映射表
                rebuildItemMap();
                
                HCRZBshop.LOGGER.info("Loaded {} shop items from config", shopItems.size());
                for (ShopItem item : shopItems) {
                    HCRZBshop.LOGGER.debug("Loaded item: {} ({}x) - Price: {}", item.displayName, item.quantity, item.price);
                }
            } else {
                // On a first run, whatever defaults get loaded are then written out, so later
                // starts read the config file instead.
                HCRZBshop.LOGGER.warn("Config file does not exist at: {}", CONFIG_PATH.toAbsolutePath());
                // 如果配置文件不存在，尝试加载默认数据
                loadDefaultShopData();
                
                // 保存默认数据到配置文件
                saveShopData();
            }
            
        } catch (Exception e) {
            // This catches I/O errors and malformed JSON. The fallback list stays in memory only
            // and is not written over the existing file.
            HCRZBshop.LOGGER.error("Failed to load shop data", e);
            // 如果加载失败，创建默认数据
            createDefaultShopData();
        }
    }
    
    /**
     * 加载默认商店数据
     */
    private static void loadDefaultShopData() {
        try {
            HCRZBshop.LOGGER.info("Attempting to load default shop data from: {}", DEFAULT_DATA_PATH);
            
            // Resolved on the class path rather than the file system, so the copy bundled with the
            // mod serves as the template.
            InputStream inputStream = ShopDataManager.class.getClassLoader().getResourceAsStream(DEFAULT_DATA_PATH);
            if (inputStream != null) {
                InputStreamReader reader = new InputStreamReader(inputStream);
                Type listType = new TypeToken<List<ShopItem>>(){}.getType();
                shopItems = GSON.fromJson(reader, listType);
                
                // 重建物品映射表
                rebuildItemMap();
                
                HCRZBshop.LOGGER.info("Loaded {} shop items from default data", shopItems.size());
                for (ShopItem item : shopItems) {
                    HCRZBshop.LOGGER.debug("Loaded item: {} ({}x) - Price: {}", item.displayName, item.quantity, item.price);
                }
                reader.close();
                inputStream.close();
            } else {
                HCRZBshop.LOGGER.warn("Default shop data file not found, creating default data");
                // 如果默认数据文件不存在，创建默认数据
                createDefaultShopData();
            }
        } catch (Exception e) {
            HCRZBshop.LOGGER.error("Failed to load default shop data", e);
            // 如果加载失败，创建默认数据
            createDefaultShopData();
        }
    }
    
    /**
     * 保存商店数据到配置文件
     */
    public static void saveShopData() {
        try {
            // 确保配置目录存在
            Files.createDirectories(CONFIG_PATH.getParent());
            
            // 转换为JSON并保存
            String json = GSON.toJson(shopItems);
            // Overwrites the whole file with the current list. A failure is only logged, so
            // in-memory edits stay in effect even though they are unsaved.
            Files.writeString(CONFIG_PATH, json);
            
            HCRZBshop.LOGGER.info("Saved {} shop items to config", shopItems.size());
        } catch (Exception e) {
            HCRZBshop.LOGGER.error("Failed to save shop data", e);
        }
    }
    
    /**
     * 创建默认商店数据
     */
    private static void createDefaultShopData() {
        // 重新创建列表（解析结果可能为null）
        shopItems = new ArrayList<>();
        
        // 添加一些默认物品
        shopItems.add(new ShopItem("minecraft:diamond", 50, 1, "Diamond"));
        shopItems.add(new ShopItem("minecraft:emerald", 30, 1, "Emerald"));
        // Iron ingots come 5 per stack, so buying 3 costs 10 * 3 = 30 points and gives 5 * 3 = 15
        // ingots.
        shopItems.add(new ShopItem("minecraft:iron_ingot", 10, 5, "Iron Ingot"));
        shopItems.add(new ShopItem("minecraft:gold_ingot", 20, 3, "Gold Ingot"));
        shopItems.add(new ShopItem("minecraft:ender_pearl", 40, 1, "Ender Pearl"));
        
        // 重建物品映射表
        rebuildItemMap();
    }
    
    /**
     * 重建商品映射表
     */
    private static void rebuildItemMap() {
        // Cleared first so ids dropped from the list do not linger. For duplicate ids, the later
        // entry in the list wins.
        itemMap.clear();
        for (ShopItem item : shopItems) {
            itemMap.put(item.itemId, item);
        }
    }
    
    /**
     * 获取所有商店物品
     */
    public static List<ShopItem> getShopItems() {
        // Returns a new list, so callers cannot change the stored list through it, but the
        // ShopItem objects inside are shared.
        return new ArrayList<>(shopItems);
    }
    
    /**
     * 根据物品ID获取商店物品
     */
    public static ShopItem getShopItem(String itemId) {
        // Returns null for an id that is not in the shop.
        return itemMap.get(itemId);
    }
    
    /**
     * 添加商店物品
     */
    public static void addShopItem(ShopItem item) {
        // There is no duplicate check: an entry with an existing id is appended again, and the map
        // then points to the new one.
        shopItems.add(item);
        itemMap.put(item.itemId, item);
        
        // 保存到文件
        saveShopData();
    }
    
    /**
     * 移除商店物品
     */
    public static void removeShopItem(String itemId) {
        // Removes every list entry with that id, while the map holds at most one.
        shopItems.removeIf(item -> item.itemId.equals(itemId));
        itemMap.remove(itemId);
        
        // 保存到文件
        saveShopData();
    }
    
    /**
     * 更新商店物品
     */
    public static void updateShopItem(ShopItem updatedItem) {
        for (int i = 0; i < shopItems.size(); i++) {
            // Only the first entry with a matching id is replaced. With no match, nothing changes
            // and nothing is saved.
            if (shopItems.get(i).itemId.equals(updatedItem.itemId)) {
                shopItems.set(i, updatedItem);
                itemMap.put(updatedItem.itemId, updatedItem);
                
                // 保存到文件
                saveShopData();
                return;
            }
        }
    }
    
    /**
     * 根据ShopItem获取对应的Minecraft物品堆实例
     */
    public static ItemStack getItemStack(ShopItem shopItem) {
        // 解析物品ID
        ResourceLocation itemId = ResourceLocation.parse(shopItem.itemId);
        // ResourceLocation.parse throws on an id with invalid characters, and that exception is
        // not caught here or in PurchaseHandler.
        Item item = BuiltInRegistries.ITEM.get(itemId);
        
        // An unknown id gives air, the registry's default, never null.
        if (item != Items.AIR) {
            // The stack size is the configured quantity; PurchaseHandler scales it for multi-buys.
            return new ItemStack(item, shopItem.quantity);
        }
        
        // 如果物品ID无效，返回空ItemStack
        return ItemStack.EMPTY;
    }
    
    /**
     * 客户端使用的方法：更新客户端商店数据
     * 当从服务端接收到同步数据时调用
     */
    public static void updateClientShopData(List<ShopItem> clientShopItems) {
        // The received list is stored as is, not copied. Unlike the server-side edits, this is
        // never saved to disk.
        shopItems = clientShopItems;
        
        // 重建物品映射表
        rebuildItemMap();
        
        HCRZBshop.LOGGER.info("Updated client shop data with {} items", shopItems.size());
    }
    
    /**
     * 服务端调用：同步商店数据到所有玩家
     */
    public static void syncShopDataToAllPlayers(List<ServerPlayer> players) {
        HCRZBshop.LOGGER.info("Syncing shop data to {} players", players.size());
        
        for (ServerPlayer player : players) {
            syncShopDataToPlayer(player);
        }
    }
    
    /**
     * 服务端调用：同步商店数据到指定玩家
     */
    public static void syncShopDataToPlayer(ServerPlayer player) {
        HCRZBshop.LOGGER.info("Syncing shop data to player: {}", player.getName().getString());
        
        // 创建数据包并发送到客户端
        ShopDataSyncPacket packet = new ShopDataSyncPacket(getShopItems());
        // Each call builds one packet from a fresh copy of the whole list, so syncing every player
        // sends one full copy per player.
        PacketDistributor.sendToPlayer(player, packet);
    }
    
    /**
     * 服务端启动时调用：重新加载商店数据
     */
    public static void syncShopData() {
        // 重新加载配置文件，确保数据是最新的
        loadShopData();
        
        HCRZBshop.LOGGER.info("Shop data synchronized on server startup");
    }
}
