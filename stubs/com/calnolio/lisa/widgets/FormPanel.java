// Stand-in for the framework class com.calnolio.lisa.widgets.FormPanel: only the members this project calls.
package com.calnolio.lisa.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.borders.RoundedBorder;
import com.calnolio.lisa.widgets.layout.FadingColor;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormLayout;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import ln.base_data.Data;

/**
 * A form: a panel with a {@link FormLayout}, optionally framed, with an optional title at the top. A
 * {@link FadingColor} background is painted as a gradient when fading is enabled. With toggling enabled, a
 * click on the title folds the form up to its title and back; the state is kept per key for the session.
 */
public class FormPanel extends LNPanel {

	/** The kind of form: a main form (bold title) or a form inside a form. */
	public enum FormPanelType {
		FORM_PANEL,
		SUB_FORM_PANEL
	}

	private static final Map<String, Boolean> COLLAPSED = new ConcurrentHashMap<>();

	private final boolean framed;
	private FormPanelType type = FormPanelType.FORM_PANEL;
	private boolean fadingEnabled;
	@Nullable
	private String title;
	@Nullable
	private String toggleKey;

	/** @param framed true: the form has a rounded frame and is opaque */
	public FormPanel(boolean framed) {
		this.framed = framed;
		setOpaque(framed);
		FormLayout.createDefault(this);
		updateBorder();
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (toggleKey != null && e.getY() < getInsets().top) {
					COLLAPSED.put(toggleKey, !isCollapsed());
					updateBorder();
					revalidate();
					repaint();
				}
			}
		});
	}

	/** @return a form without frame and title */
	@NotNull
	public static FormPanel createEmptyPanel() {
		return new FormPanel(false);
	}

	public void setFormPanelType(@NotNull FormPanelType type) {
		this.type = type;
		updateBorder();
	}

	public void setFadingEnabled(boolean fadingEnabled) {
		this.fadingEnabled = fadingEnabled;
		repaint();
	}

	/** Lets a click on the title fold the form; {@code key} keeps the folded state for equal forms. */
	public void enableToggling(@NotNull String key) {
		this.toggleKey = key;
		updateBorder();
	}

	/** Shows the display text of {@code title} at the top; null or NIL shows no title. */
	public void setTitle(@Nullable Data title) {
		this.title = title == null || title.isNIL() ? null : LNSwingUtilities.toDisplayString(title);
		updateBorder();
	}

	/** @return the form layout of this form */
	@NotNull
	public FormLayout getFormLayout() {
		if (getLayout() instanceof FormLayout layout) {
			return layout;
		}
		throw new IllegalStateException("the form has no FormLayout");
	}

	public void add(int column, int row, @NotNull Component component, @NotNull FormAlignment alignment) {
		getFormLayout().add(column, row, component, alignment);
	}

	public void addColumnToFillIfSpaceAvailable(int column) {
		getFormLayout().addColumnToFillIfSpaceAvailable(column);
	}

	public void addColumnToFillIfSpaceAvailable(@NotNull Component component) {
		getFormLayout().addColumnToFillIfSpaceAvailable(component);
	}

	public void addRowToFillIfSpaceAvailable(int row) {
		getFormLayout().addRowToFillIfSpaceAvailable(row);
	}

	public void addRowToFillIfSpaceAvailable(@NotNull Component component) {
		getFormLayout().addRowToFillIfSpaceAvailable(component);
	}

	private boolean isCollapsed() {
		return toggleKey != null && COLLAPSED.getOrDefault(toggleKey, false);
	}

	private void updateBorder() {
		Border base = framed ? new RoundedBorder(this) : BorderFactory.createEmptyBorder();
		if (title == null) {
			setBorder(base);
			return;
		}
		String text = toggleKey == null ? title : (isCollapsed() ? "\u25b6 " : "\u25bc ") + title;
		TitledBorder border = BorderFactory.createTitledBorder(base, text);
		Font font = UIManager.getFont("Label.font");
		if (font != null) {
			border.setTitleFont(type == FormPanelType.FORM_PANEL ? font.deriveFont(Font.BOLD) : font);
		}
		setBorder(border);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (isCollapsed()) {
			size.height = getInsets().top + getInsets().bottom;
		}
		return size;
	}

	@Override
	public void doLayout() {
		super.doLayout();
		if (isCollapsed()) {
			for (Component child : getComponents()) {
				child.setBounds(0, 0, 0, 0);
			}
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		Color background = getBackground();
		if (fadingEnabled && background instanceof FadingColor fading) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setPaint(fading.createPaint(getHeight()));
			g2.fillRect(0, 0, getWidth(), getHeight());
			g2.dispose();
		} else {
			super.paintComponent(g);
		}
	}
}
