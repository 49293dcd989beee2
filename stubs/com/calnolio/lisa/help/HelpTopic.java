// Stand-in for the framework class com.calnolio.lisa.help.HelpTopic: only the members this project calls.
package com.calnolio.lisa.help;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * A help topic: key, title and text (HTML when it starts with {@code <html>}, else plain text), with sub-topics.
 *
 * @param <K> type of the topic keys
 */
public class HelpTopic<K> {

	private final K key;
	private final String title;
	private final String text;
	private final List<HelpTopic<K>> children = new ArrayList<>();

	public HelpTopic(@NotNull K key, @NotNull String title, @NotNull String text) {
		this.key = Objects.requireNonNull(key);
		this.title = Objects.requireNonNull(title);
		this.text = Objects.requireNonNull(text);
	}

	@NotNull
	public K getKey() {
		return key;
	}

	@NotNull
	public String getTitle() {
		return title;
	}

	@NotNull
	public String getText() {
		return text;
	}

	/** Adds a sub-topic and returns this topic. */
	@NotNull
	public HelpTopic<K> addChild(@NotNull HelpTopic<K> child) {
		children.add(Objects.requireNonNull(child));
		return this;
	}

	@NotNull
	public List<HelpTopic<K>> getChildren() {
		return Collections.unmodifiableList(children);
	}

	/** The title, as shown in the topic tree. */
	@Override
	public String toString() {
		return title;
	}
}
