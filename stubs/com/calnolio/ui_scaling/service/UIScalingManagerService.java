// Stand-in for the framework class com.calnolio.ui_scaling.service.UIScalingManagerService: only the members this project calls.
package com.calnolio.ui_scaling.service;

import com.calnolio.ui_scaling.dto.UIScaleContext;

import org.jetbrains.annotations.NotNull;

/**
 * Hands out the UI scale of the application: the factor of the system property {@code sun.java2d.uiScale}, else 1.
 */
public final class UIScalingManagerService {

	private UIScalingManagerService() {
	}

	@NotNull
	public static UIScaleContext getDefaultUIScaleContext() {
		String value = System.getProperty("sun.java2d.uiScale");
		if (value != null) {
			try {
				float factor = Float.parseFloat(value.trim().replace("x", ""));
				if (factor > 0) {
					return new UIScaleContext(factor);
				}
			}
			catch (NumberFormatException ignored) {
				// fall back to no scaling
			}
		}
		return new UIScaleContext(1f);
	}
}
