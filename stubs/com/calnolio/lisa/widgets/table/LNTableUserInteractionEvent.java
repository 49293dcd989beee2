// Stand-in for the framework class com.calnolio.lisa.widgets.table.LNTableUserInteractionEvent: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A mouse interaction with a table cell or column label. */
public class LNTableUserInteractionEvent extends EventObject {
	public static final int DOUBLE_CLICK = 1;
	public static final int POPUP = 2;
	public static final int SINGLE_CLICK = 3;

	private final int type;
	private final LNTableContext tableContext;
	@Nullable
	private MouseEvent mouseEvent;

	public LNTableUserInteractionEvent(@NotNull Object source, int type, @NotNull LNTableContext tableContext) {
		super(source);
		this.type = type;
		this.tableContext = tableContext;
	}

	/** @return {@link #DOUBLE_CLICK}, {@link #POPUP} or {@link #SINGLE_CLICK}. */
	public int getType() {
		return type;
	}

	/** @return the mouse event behind this interaction, if any (e.g. to place a popup). */
	@Nullable
	public MouseEvent getMouseEvent() {
		return mouseEvent;
	}

	public void setMouseEvent(@Nullable MouseEvent mouseEvent) {
		this.mouseEvent = mouseEvent;
	}

	@NotNull
	public LNTableContext getTableContext() {
		return tableContext;
	}
}
