// Stand-in for Minecraft's Language (part of the host): the client's language, read from each loaded
// mod's assets/<modid>/lang/<code>.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

public class Language {
    private static Map<String, String> translations = new HashMap<>();

    public static void load(String code) throws IOException {
        Map<String, String> loaded = new HashMap<>();
        for (ModContainer mod : ModLoader.getMods()) {
            try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + mod.getModId() + "/lang/" + code + ".json")) {
                if (in == null) {
                    // A mod without this language file fails the whole load here, whereas
                    // Minecraft skips missing files and falls back to en_us entries.
                    throw new IOException("No language " + code + " for " + mod.getModId());
                }
                loaded.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
        translations = loaded;
    }

    public static String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
