// Stand-in for the host's class net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    /** The shown text: literal text, or the translation with its arguments put in. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(() -> Language.getInstance().getOrDefault(key));
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(() -> String.format(Language.getInstance().getOrDefault(key), args));
    }

    static Component empty() {
        return literal("");
    }
}
