// Stand-in for the framework class com.calnolio.lisa.widgets.borders.fadingproviders.StartStopProvider: only the members this project calls.
package com.calnolio.lisa.widgets.borders.fadingproviders;

/**
 * Tells where a fading line is fully opaque: it fades in over the first {@code startLength} pixels and
 * fades out over the last {@code stopFraction} of its length.
 */
public class StartStopProvider {
	private final int startLength;
	private final float stopFraction;

	public StartStopProvider(int startLength, float stopFraction) {
		this.startLength = startLength;
		this.stopFraction = stopFraction;
	}

	/** @return the fractions 0..1 of a line of {@code length} pixels: start, full from, full until, end */
	public float[] getFractions(int length) {
		float full = Math.min(0.49f, length <= 0 ? 0f : (float) startLength / length);
		float until = Math.max(full + 0.01f, 1f - stopFraction);
		return new float[] {0f, full, Math.min(until, 0.99f), 1f};
	}
}
