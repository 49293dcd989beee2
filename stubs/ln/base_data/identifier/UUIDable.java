// Stand-in for the framework class ln.base_data.identifier.UUIDable: only the members this project calls.
package ln.base_data.identifier;

import org.jetbrains.annotations.NotNull;

import ln.base_data.other.UUID;

/** Something identified by a {@link UUID}. */
public interface UUIDable {

	@NotNull
	UUID getUUID();
}
