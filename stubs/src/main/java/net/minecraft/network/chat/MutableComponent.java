// Stand-in for Minecraft's MutableComponent: text that parts can be appended to; styles are not kept.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    public MutableComponent append(Component component) {
        text.append(component.getString());
        return this;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(getString());
    }
}
