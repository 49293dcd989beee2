// Stand-in for the framework class com.calnolio.lisa.report.SimpleTableReportDialogCreator: only the members this project calls.
package com.calnolio.lisa.report;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.table.LNTableSelectionEvent;
import com.calnolio.lisa.widgets.table.LNTableSelectionListener;
import com.calnolio.lisa.widgets.table.LNTableSelectionModel;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.ui_x.XWindow;

/**
 * Builds and shows a modal dialog in which the user picks rows of a {@link SimpleTableReport}. The
 * items are the row keys. {@link #show()} blocks until the dialog is closed.
 */
public final class SimpleTableReportDialogCreator {

	/** How many rows may be picked, and whether the dialog can be confirmed with none. */
	public enum SelectionConfig {
		SINGLE_SELECTION(false, false), SINGLE_SELECTION_WITH_SELECTION_REQUIRED(false, true),
		MULTI_SELECTION(true, false), MULTI_SELECTION_WITH_SELECTION_REQUIRED(true, true);

		private final boolean multi;
		private final boolean required;

		SelectionConfig(boolean multi, boolean required) {
			this.multi = multi;
			this.required = required;
		}

		public boolean isMultiSelection() {
			return multi;
		}

		public boolean isSelectionRequired() {
			return required;
		}
	}

	/** The outcome of the dialog. */
	public static final class Result {
		private final boolean canceled;
		private final Object[] selectedItems;

		Result(boolean canceled, @NotNull Object[] selectedItems) {
			this.canceled = canceled;
			this.selectedItems = selectedItems;
		}

		public boolean wasDialogCanceled() {
			return canceled;
		}

		/** @return the keys of the picked rows in view order; empty when cancelled. */
		@NotNull
		public Object[] getSelectedItems() {
			return selectedItems.clone();
		}
	}

	@Nullable
	private final XWindow owner;
	private final UIContext uiContext;
	private final Data title;
	private final Data message;
	private final SimpleTableReport report;
	private final SelectionConfig selectionConfig;
	@Nullable
	private SimpleTableReportCellHandler cellHandler;
	@Nullable
	private Object[] selectedItems;

	private SimpleTableReportDialogCreator(@Nullable XWindow owner, UIContext uiContext, Data title, Data message, SimpleTableReport report,
			SelectionConfig selectionConfig) {
		this.owner = owner;
		this.uiContext = uiContext;
		this.title = title;
		this.message = message;
		this.report = report;
		this.selectionConfig = selectionConfig;
	}

	@NotNull
	public static SimpleTableReportDialogCreator create(@Nullable XWindow owner, @NotNull UIContext uiContext, @NotNull Data title,
			@NotNull Data message, @NotNull SimpleTableReport report, @NotNull SelectionConfig selectionConfig) {
		return new SimpleTableReportDialogCreator(owner, uiContext, title, message, report, selectionConfig);
	}

	@NotNull
	public SimpleTableReportDialogCreator withCellHandler(@Nullable SimpleTableReportCellHandler cellHandler) {
		this.cellHandler = cellHandler;
		return this;
	}

	/** @param selectedItems the row keys selected when the dialog opens; null for none */
	@NotNull
	public SimpleTableReportDialogCreator withSelectedItems(@Nullable Object[] selectedItems) {
		this.selectedItems = selectedItems == null ? null : selectedItems.clone();
		return this;
	}

	/** Shows the dialog modally and returns what the user chose. */
	@NotNull
	public Result show() {
		Window parent = owner != null ? owner.getWindow() : SwingUtilities.getWindowAncestor(uiContext.getUiContainer());
		JDialog dialog = new JDialog(parent, LNSwingUtilities.toDisplayString(title), Dialog.ModalityType.APPLICATION_MODAL);
		SimpleTableReportViewer viewer = new SimpleTableReportViewer();
		viewer.setCellEditorHandler(cellHandler);
		viewer.setSelectionPolicy(selectionConfig.isMultiSelection() ? LNTableSelectionModel.MULTIPLE_INTERVAL_SELECTION : LNTableSelectionModel.SINGLE_SELECTION);
		viewer.setSimpleTable(report, false);
		if (selectedItems != null) {
			Set<Object> keys = new HashSet<>(Arrays.asList(selectedItems));
			viewer.setSelectedRowKeys(keys);
		}
		boolean[] confirmed = { false };
		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Abbrechen");
		Runnable updateOk = () -> okButton.setEnabled(!selectionConfig.isSelectionRequired() || !viewer.getSelectedRowKeys().isEmpty());
		viewer.addSelectionListener(new LNTableSelectionListener() {
			@Override
			public void selectionWillChange(LNTableSelectionEvent event) {
			}

			@Override
			public void selectionChanged(LNTableSelectionEvent event) {
				updateOk.run();
			}
		});
		updateOk.run();
		okButton.addActionListener(e -> {
			confirmed[0] = true;
			dialog.dispose();
		});
		cancelButton.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		JPanel content = new JPanel(new BorderLayout(0, 8));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(new JLabel(LNSwingUtilities.toDisplayString(message)), BorderLayout.NORTH);
		content.add(viewer, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.getRootPane().setDefaultButton(okButton);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		return confirmed[0] ? new Result(false, viewer.getSelectedRowKeys().toArray()) : new Result(true, new Object[0]);
	}
}
