package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's language table (en_us): an unknown key shows as the key. */
public final class Language {
    private static final Map<String, String> TABLE = new HashMap<>();

    private Language() {
    }

    /** Loads assets/&lt;modid&gt;/lang/en_us.json from the class path. */
    public static void load(String modId) throws IOException {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (in == null) {
                throw new IOException("No language file for " + modId);
            }
            Map<String, String> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
            TABLE.putAll(entries);
        }
    }

    public static void put(String key, String text) {
        TABLE.put(key, text);
    }

    /** The key's text with its %s arguments filled in; components as their text. */
    public static String translate(String key, Object... args) {
        Object[] filled = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            filled[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        return String.format(TABLE.getOrDefault(key, key), filled);
    }
}
