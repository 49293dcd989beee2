// Stand-in for the framework interface com.calnolio.lisa.widgets.complexdata.ComplexDataResult: only the members this project calls.
package com.calnolio.lisa.widgets.complexdata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** What a complex data dialog gives back: the content, or that it was cancelled. */
public interface ComplexDataResult<T> {
	boolean wasCanceled();

	/** @return the confirmed content (may be null, meaning "no content"); null when cancelled. */
	@Nullable
	T getContent();

	@NotNull
	static <T> ComplexDataResult<T> of(@Nullable T content) {
		return new Simple<>(false, content);
	}

	/** The plain result. */
	record Simple<T>(boolean canceled, @Nullable T content) implements ComplexDataResult<T> {
		@Override
		public boolean wasCanceled() {
			return canceled;
		}

		@Override
		@Nullable
		public T getContent() {
			return content;
		}
	}
}
