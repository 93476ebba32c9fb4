package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

/** Stand-in for Minecraft's MutableComponent: a literal or a translation key with arguments, then appended parts. */
public class MutableComponent implements Component {
    private final String text;
    private final Object[] args; // null for a literal
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting style) {
        // Replaces any earlier formatting, unlike Minecraft, where each call merges the formatting
        // into the component's existing style.
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : Language.translate(text, args));
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(getString(), style == null ? null : style.getColor());
    }

    @Override
    public String toString() {
        return getString();
    }
}
