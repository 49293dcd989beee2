// Stand-in for the framework interface com.calnolio.lisa.widgets.layout.IndividualFirstLineOwner: only the members this project calls.
package com.calnolio.lisa.widgets.layout;

import org.jetbrains.annotations.NotNull;

/** A component that tells {@link LayoutUtil#getFirstLineSize} its first line itself. */
public interface IndividualFirstLineOwner {

	@NotNull
	FirstLineSize getFirstLineSize();
}
