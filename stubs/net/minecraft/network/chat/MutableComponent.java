// Stand-in for Minecraft's MutableComponent: a text with its style and appended siblings; equal
// when text, arguments, style and siblings are.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final String text;
	private final boolean translatable;
	private final Object[] args;
	private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String text, boolean translatable, Object[] args) {
		this.text = text;
		this.translatable = translatable;
		this.args = args;
	}

	/**
	 * Adds formats to a set, so two colours are both kept, unlike Minecraft, where a later colour
	 * replaces the earlier one in the Style.
	 */
	public MutableComponent withStyle(ChatFormatting... formats) {
		style.addAll(Arrays.asList(formats));
		return this;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder(text);
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(text, translatable, args);
		copy.style.addAll(style);
		copy.siblings.addAll(siblings);
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof MutableComponent that && translatable == that.translatable && text.equals(that.text) && Arrays.equals(args, that.args)
				&& style.equals(that.style) && siblings.equals(that.siblings);
	}

	@Override
	public int hashCode() {
		return Objects.hash(text, translatable, Arrays.hashCode(args), style, siblings);
	}

	@Override
	public String toString() {
		return (translatable ? "translation{" : "literal{") + getString() + "}";
	}
}
