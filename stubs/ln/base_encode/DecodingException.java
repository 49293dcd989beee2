// Stand-in for the framework class ln.base_encode.DecodingException: only the members this project calls.
package ln.base_encode;

/** A text could not be decoded into a value. An IllegalArgumentException, so decoders may throw it unchecked. */
public class DecodingException extends IllegalArgumentException {

	public DecodingException(String message, Throwable cause) {
		super(message, cause);
	}
}
