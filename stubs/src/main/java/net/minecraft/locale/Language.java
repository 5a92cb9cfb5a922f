// Stand-in for the host's class net.minecraft.locale.Language.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

/** The en_us translations of every assets/<namespace>/lang/en_us.json on the class path. */
public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        try {
            // Only the en_us files of these two namespaces are read, with later keys overwriting
            // earlier ones; the game builds the table from the selected language across its
            // resource packs.
            for (String namespace : new String[]{"minecraft", "bririra_neon"}) {
                var urls = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                while (urls.hasMoreElements()) load(urls.nextElement());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load(URL url) throws IOException {
        try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }
}
