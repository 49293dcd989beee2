// Stand-in for the framework class com.calnolio.lisa.widgets.processlogger.ProcessLogElement: only the members this project calls.
package com.calnolio.lisa.widgets.processlogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One entry of a process log, with the entries logged below it. {@link #toString()} gives the whole log as
 * indented lines.
 */
public class ProcessLogElement {
	private final String text;
	private final List<ProcessLogElement> children = new ArrayList<>();

	public ProcessLogElement(@NotNull String text) {
		this.text = text;
	}

	@NotNull
	public String getText() {
		return text;
	}

	@NotNull
	public List<ProcessLogElement> getChildren() {
		return Collections.unmodifiableList(children);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		append(sb, 0);
		return sb.toString();
	}

	private void append(StringBuilder sb, int depth) {
		if (depth > 0) {
			sb.append('\n');
		}
		sb.append("  ".repeat(depth)).append(text);
		for (ProcessLogElement child : children) {
			child.append(sb, depth + 1);
		}
	}
}
