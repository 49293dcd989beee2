// Stand-in for the framework class com.calnolio.lisa.widgets.combobox.DefaultPopupSizeController: only the members this project calls.
package com.calnolio.lisa.widgets.combobox;

import java.awt.Dimension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Sizes the popup by a set {@link SelectionField.PopupSize}, else by its content (between 200 and
 * 450 pixels high); never narrower than the field (or the least width set).
 */
public class DefaultPopupSizeController implements SelectionField.PopupSizeController {

	private static final int MIN_HEIGHT = 200;
	private static final int MAX_HEIGHT = 450;

	private SelectionField.PopupSize popupSize;

	public void setPopupSize(@Nullable final SelectionField.PopupSize popupSize) {
		this.popupSize = popupSize;
	}

	@Override
	@NotNull
	public Dimension getPopupSize(@NotNull final SelectionField field, @NotNull final Dimension contentPreferredSize) {
		if (popupSize == null) {
			return new Dimension(Math.max(field.getWidth(), contentPreferredSize.width),
				Math.max(MIN_HEIGHT, Math.min(MAX_HEIGHT, contentPreferredSize.height)));
		}
		final int minWidth = (popupSize.getMinWidth() > 0) ? popupSize.getMinWidth() : field.getWidth();
		return new Dimension(Math.max(minWidth, popupSize.getWidth()), Math.max(popupSize.getMinHeight(), popupSize.getHeight()));
	}
}
