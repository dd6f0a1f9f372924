// Stand-in for Minecraft 1.20.1's I18n: en_us, read from assets/<namespace>/lang/en_us.json on the class
// path, the namespace being the key's first part.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class class_1074 {
    private static final Map<String, JsonObject> LANGS = new HashMap<>();

    public static String method_4662(String key, Object... args) { // get
        JsonObject lang = LANGS.computeIfAbsent(key.split("\\.")[0], namespace -> {
            try (InputStream in = class_1074.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (java.io.IOException e) {
                return new JsonObject();
            }
        });
        return lang.has(key) ? String.format(lang.get(key).getAsString(), args) : key;
    }
}
