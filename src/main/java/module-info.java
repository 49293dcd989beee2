/**
 * Declares the dashboard UI module, which depends on the Swing and JavaFX toolkits, the internal
 * ln and com.calnolio libraries, and the annotations library. It exports the dashboard API
 * packages and discovers SubModelAccessProviderService implementations. Because the module is
 * open, all of its packages allow deep reflection at runtime, while only the listed packages are
 * exported for compile-time use.
 */
open module app.ui {
	requires jdk.unsupported;
	requires ln.base_util;
	requires javafx.web;
	requires ln.source;
	requires ln.base_binding;
	requires ln.application;
	requires annotations;
	// javafx.swing bridges JavaFX and Swing content, with java.desktop supplying the Swing side.
	requires javafx.swing;
	requires ln.ui_data;
	requires ln.ui_node;
	requires ln.ui_visual;
	requires ln.ui_x;
	requires com.calnolio.base;
	requires ln.base_lang;
	requires ln.base_data;
	requires java.desktop;
	requires ln.modeling;
	requires javafx.graphics;
	requires javafx.controls;
	requires _vm;
	requires ln.base_log;
	requires jdk.accessibility;
	requires com.calnolio.ui_scaling;
	requires ln.xml;

	exports calnolio.api.dashboard.builder.field_and_table.dimension;
	exports calnolio.api.dashboard.builder.pivot;
	exports calnolio.api.dashboard.builder;
	exports calnolio.api.dashboard.context;
	exports calnolio.api.dashboard.fidataaccess.engines.reportbook;
	exports calnolio.api.dashboard.builder.field_and_table;
	exports calnolio.api.dashboard.builder.field_and_table.detailoutline.column;
	exports calnolio.api.dashboard;
	exports calnolio.api.dashboard.table;
	exports calnolio.api.dashboard.data;
	exports calnolio.api.dashboard.fidataaccess.ficategorypanels;
	exports calnolio.api.dashboard.fidataaccess.engines;
	exports calnolio.api.dashboard.fidataaccess;
	exports calnolio.api.dashboard.fidataaccess.engines.externalbooking;
	exports calnolio.api.dashboard.source;
	exports calnolio.api.dashboard.configuration;
	exports calnolio.api.dashboard.fidataaccess.engines.drilldown;
	exports calnolio.api.dashboard.fidataaccess.engines.valueimport;
	exports calnolio.api.dashboard.systemvariable;
	
	// Implementations are found through ServiceLoader, so provider modules must declare provides
	// for this interface.
	uses calnolio.api.dashboard.fidataaccess.SubModelAccessProviderService;
}
