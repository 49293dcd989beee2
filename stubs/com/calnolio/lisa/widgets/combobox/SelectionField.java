// Stand-in for the framework class com.calnolio.lisa.widgets.combobox.SelectionField: only the members this project calls.
package com.calnolio.lisa.widgets.combobox;

import com.calnolio.lisa.widgets.Usable;
import com.calnolio.lisa.widgets.util.LocalizedTooltipJComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

import org.jetbrains.annotations.NotNull;

/**
 * A combo box whose popup is a component of its own ({@link #createPopupContent()}) instead of a
 * list, sized by a {@link PopupSizeController}. Usable means enabled.
 */
public abstract class SelectionField extends JComboBox<Object> implements LocalizedTooltipJComponent, Usable.Enabled {

	private PopupSizeController popupSizeController = new DefaultPopupSizeController();

	/** Preferred size of the popup, and its least size (a least width of 0 means the field's width). */
	public static final class PopupSize {
		private final int width;
		private final int height;
		private final int minWidth;
		private final int minHeight;

		public PopupSize(final int width, final int height, final int minWidth, final int minHeight) {
			this.width = width;
			this.height = height;
			this.minWidth = minWidth;
			this.minHeight = minHeight;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public int getMinWidth() {
			return minWidth;
		}

		public int getMinHeight() {
			return minHeight;
		}
	}

	/** Says how big the popup of a field is. */
	public interface PopupSizeController {
		@NotNull
		Dimension getPopupSize(@NotNull SelectionField field, @NotNull Dimension contentPreferredSize);
	}

	public void setPopupSizeController(@NotNull final PopupSizeController popupSizeController) {
		this.popupSizeController = popupSizeController;
	}

	public PopupSizeController getPopupSizeController() {
		return popupSizeController;
	}

	/** The component shown in the popup; built anew each time the popup opens. */
	@NotNull
	protected abstract JComponent createPopupContent();

	/** Called after the popup closed. */
	protected void popupClosed() {
	}

	@Override
	public void updateUI() {
		setUI(new FieldUI());
	}

	/** Basic combo look with the content popup, which stays open while the focus moves into it (a press on its content). */
	private static final class FieldUI extends BasicComboBoxUI {
		@Override
		protected ComboPopup createPopup() {
			return new ContentPopup(comboBox);
		}

		@Override
		protected FocusListener createFocusListener() {
			final FocusListener closing = super.createFocusListener();
			return new FocusListener() {
				@Override
				public void focusGained(final FocusEvent e) {
					closing.focusGained(e);
				}

				@Override
				public void focusLost(final FocusEvent e) {
					if (e.getOppositeComponent() == null || !SwingUtilities.isDescendingFrom(e.getOppositeComponent(), (Component) popup)) {
						closing.focusLost(e);
					}
				}
			};
		}
	}

	/** The combo popup showing the field's content instead of the list. */
	private static final class ContentPopup extends BasicComboPopup {
		private ContentPopup(final JComboBox<Object> comboBox) {
			super(comboBox);
		}

		@Override
		public void show() {
			final SelectionField field = (SelectionField) comboBox;
			final JComponent content = field.createPopupContent();
			removeAll();
			add(content);
			final Dimension size = field.getPopupSizeController().getPopupSize(field, content.getPreferredSize());
			setPreferredSize(size);
			comboBox.firePopupMenuWillBecomeVisible();
			final Point location = placeOnScreen(size);
			show(comboBox, location.x, location.y);
		}

		@Override
		public void hide() {
			final boolean wasVisible = isVisible();
			super.hide();
			if (wasVisible) {
				((SelectionField) comboBox).popupClosed();
			}
		}

		/** Below the field, above it when there is no room below. */
		private Point placeOnScreen(final Dimension size) {
			if (!comboBox.isShowing()) {
				return new Point(0, comboBox.getHeight());
			}
			final Rectangle screen = comboBox.getGraphicsConfiguration().getBounds();
			final Point onScreen = comboBox.getLocationOnScreen();
			final int below = onScreen.y + comboBox.getHeight();
			final int y = (below + size.height > screen.y + screen.height && onScreen.y - size.height >= screen.y) ? -size.height : comboBox.getHeight();
			final int x = Math.min(0, screen.x + screen.width - onScreen.x - size.width);
			return new Point(x, y);
		}
	}
}
