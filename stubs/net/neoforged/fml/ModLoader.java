// Stand-in for FML's mod loading (part of the host). Once per process: reads META-INF/neoforge.mods.toml,
// scans the classes beside it for @Mod and @EventBusSubscriber, constructs each @Mod class for this dist,
// registers each subscriber class on its bus, registers the DeferredRegisters' entries, loads each config
// from config/<modid>-<type>.toml and posts the setup events on the mod buses.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();

    public static Collection<ModContainer> getMods() {
        return MODS.values();
    }

    public static synchronized void load(Path gameDir, Dist dist) throws Exception {
        if (!MODS.isEmpty()) {
            return;
        }
        FMLPaths.loadAbsolutePaths(gameDir);
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/neoforge.mods.toml");
        // This stub reads the mod list from a single META-INF/neoforge.mods.toml found on this
        // class loader. FML instead discovers each mod file and reads the toml inside it.
        List<Config> mods = TomlFormat.instance().createParser().parse(modsToml).get("mods");
        for (Config mod : mods) {
            MODS.put(mod.get("modId"), new ModContainer(mod.get("modId")));
        }
        List<Class<?>> classes = new ArrayList<>();
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && Arrays.asList(mod.dist()).contains(dist)) {
                construct(type, container(mod.value()), dist);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                bus(type, subscriber, container(subscriber.modid())).register(type);
            }
        }
        for (ModContainer mod : MODS.values()) {
            // RegisterEvent is posted once per mod bus and carries no registry key, whereas
            // NeoForge posts a separate RegisterEvent for each registry.
            mod.getEventBus().post(new RegisterEvent());
            for (ModConfig config : mod.getConfigs()) {
                Files.createDirectories(FMLPaths.CONFIGDIR.get());
                config.spec().load(FMLPaths.CONFIGDIR.get().resolve(config.fileName()));
            }
        }
        postToMods(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            postToMods(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
        }
        postToMods(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            postToMods(new FMLClientSetupEvent());
        }
        Language.load("en_us");
    }

    private static ModContainer container(String modId) {
        ModContainer mod = MODS.get(modId);
        if (mod == null) {
            throw new IllegalStateException("Mod " + modId + " is not in META-INF/neoforge.mods.toml");
        }
        return mod;
    }

    /** The constructor's IEventBus, ModContainer and Dist parameters are handed in. */
    private static void construct(Class<?> type, ModContainer mod, Dist dist) throws Exception {
        // This stub takes the first declared constructor and passes the Dist to every parameter
        // that is not IEventBus or ModContainer. FML instead rejects a mod class that has more
        // than one constructor or a constructor parameter type it does not support.
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(parameter -> parameter == IEventBus.class ? mod.getEventBus() : parameter == ModContainer.class ? mod : dist)
                .toArray();
        constructor.setAccessible(true);
        constructor.newInstance(args);
    }

    private static IEventBus bus(Class<?> type, EventBusSubscriber subscriber, ModContainer mod) {
        boolean modEvents = Arrays.stream(type.getDeclaredMethods())
                .filter(method -> method.isAnnotationPresent(SubscribeEvent.class))
                .map(Method::getParameterTypes)
                .allMatch(parameters -> IModBusEvent.class.isAssignableFrom(parameters[0]));
        return switch (subscriber.bus()) {
            case GAME -> NeoForge.EVENT_BUS;
            case MOD -> mod.getEventBus();
            case AUTOMATIC -> modEvents ? mod.getEventBus() : NeoForge.EVENT_BUS;
        };
    }

    private static void postToMods(Event event) {
        MODS.values().forEach(mod -> mod.getEventBus().post(event));
    }
}
