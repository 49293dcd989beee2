// Stand-in for the framework class com.calnolio.lisa.help.HelpTopic: only the members this project calls.
package com.calnolio.lisa.help;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * A help topic: key, title and text (HTML when it starts with {@code <html>}, else plain text). The help section
 * shows only its text.
 *
 * @param <K> type of the topic keys
 */
public class HelpTopic<K> {

	private final String text;

	public HelpTopic(@NotNull K key, @NotNull String title, @NotNull String text) {
		this.text = Objects.requireNonNull(text);
	}

	@NotNull
	public String getText() {
		return text;
	}
}
