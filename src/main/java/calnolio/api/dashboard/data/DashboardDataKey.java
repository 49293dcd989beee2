package calnolio.api.dashboard.data;

import java.io.Serializable;

import ln.base_data.other.UUID;
import ln.base_data.text.Identifier;

public interface DashboardDataKey extends Serializable {

	static Identifier toIdentifier(DashboardDataKey key) {
		// The module part is followed by the node part with no separator. toDashboardDataKey
		// splits at the first '$' after index 0, so the node part must begin with '$' and the
		// module part must hold no '$' past its first character.
		return Identifier.valueOf(Identifier.TYPE.convert(key.getModuleUUID()).stringValue() + Identifier.TYPE.convert(key.getNodeUUID()).stringValue());
	}

	static DashboardDataKey toDashboardDataKey(Identifier identifier) {
		String identifierString = identifier.stringValue();
		// The first character belongs to the first UUID (moduleUUID)
		int idx = identifierString.indexOf('$', 1);
		// With assertions off, a missing '$' makes subSequence throw
		// StringIndexOutOfBoundsException instead.
		assert idx != -1;
		Identifier moduleIdentifier = Identifier.valueOf(identifierString.subSequence(0, idx));
		Identifier nodeIdentifier = Identifier.valueOf(identifierString.subSequence(idx, identifierString.length()));

		// Always a single-dimension key. Dimension selections are not encoded, so a
		// multi-dimension key does not survive the round trip.
		return new SingleDimensionDashboardDataKey(UUID.TYPE.convert(moduleIdentifier), UUID.TYPE.convert(nodeIdentifier));
	}

	/**
	 * Key for identifying the {@code Data} within the {@code DataProvider}.
	 *
	 * @return The node key.
	 */
	UUID getNodeUUID();

	/**
	 * Key for identifying the module, respectively the script wherein the
	 * {@code Data} is available.
	 *
	 * @return The module key.
	 */
	UUID getModuleUUID();

	/**
	 * A key with exactly one NIL UUID is neither empty nor valid.
	 */
	default boolean isEmpty() {
		return getModuleUUID().isNIL() && getNodeUUID().isNIL();
	}

	static boolean isValid(DashboardDataKey dataKey) {
		return dataKey != null && !dataKey.getModuleUUID().isNIL() && !dataKey.getNodeUUID().isNIL();
	}
}
