// Stand-in for the framework class com.calnolio.lisa.widgets.complexdata.SimpleTableReportViewerDataHyperlinkHandler: only the members this project calls.
package com.calnolio.lisa.widgets.complexdata;

import java.awt.Component;
import java.awt.Desktop;
import java.io.IOException;

import com.calnolio.lisa.report.SimpleTableReportViewer;
import com.calnolio.lisa.ui.UIContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.uri.URI;
import ln.base_data.uri.URIPath;

/**
 * Makes URI values of a report viewer links: a click opens the address with the desktop's browser
 * (where the desktop supports it).
 */
public class SimpleTableReportViewerDataHyperlinkHandler implements SimpleTableReportViewer.HyperlinkHandler {

	public SimpleTableReportViewerDataHyperlinkHandler(@NotNull UIContext uiContext) {
	}

	@Override
	public boolean isHyperlink(@Nullable Object value) {
		return (value instanceof URI uri && !uri.isNIL()) || (value instanceof URIPath path && !path.isNIL());
	}

	@Override
	public void hyperlinkActivated(@NotNull Component source, @Nullable Object value) {
		if (!isHyperlink(value) || !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			source.getToolkit().beep();
			return;
		}
		try {
			Desktop.getDesktop().browse(new java.net.URI(((ln.base_data.Data) value).stringValue()));
		} catch (IOException | java.net.URISyntaxException | IllegalArgumentException e) {
			source.getToolkit().beep();
		}
	}
}
