// Stand-in for the framework class com.calnolio.lisa.applicationframe.section.DefaultExplorerDetailSection: only the members this project calls.
package com.calnolio.lisa.applicationframe.section;

import java.awt.BorderLayout;
import java.util.Objects;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * A plain detail panel whose content is created when the section is selected for the first time.
 */
public class DefaultExplorerDetailSection extends JPanel {

	private final Supplier<? extends JComponent> contentFactory;
	private JComponent content;

	public DefaultExplorerDetailSection(@NotNull Supplier<? extends JComponent> contentFactory) {
		super(new BorderLayout());
		this.contentFactory = Objects.requireNonNull(contentFactory);
	}

	/** Called when the section is shown: creates its content once and shows it. */
	public void selected() {
		if (content == null) {
			content = contentFactory.get();
			add(content, BorderLayout.CENTER);
			revalidate();
			repaint();
		}
	}
}
