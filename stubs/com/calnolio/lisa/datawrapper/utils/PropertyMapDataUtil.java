// Stand-in for the framework class com.calnolio.lisa.datawrapper.utils.PropertyMapDataUtil: only the members this project calls.
package com.calnolio.lisa.datawrapper.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ln.base_data.Data;
import ln.base_data.collection.ReadableDataMap;
import ln.base_data.text.Text;

/** Turns property maps into values that can be stored. */
public final class PropertyMapDataUtil {
	private PropertyMapDataUtil() {
	}

	/** @return the properties as a value map with Text keys, in the map's iteration order. */
	@NotNull
	public static ReadableDataMap<Text, Data> wrapPropertyMap(@NotNull Map<String, ? extends Data> properties) {
		Map<Text, Data> entries = new LinkedHashMap<>();
		properties.forEach((key, value) -> entries.put(Text.valueOf(key), value));
		return ReadableDataMap.valueOf(entries);
	}
}
