// Stand-in for the framework class ln.source.api.Date: only the members this project calls.
package ln.source.api;

/** A calendar day as scripts pass it; the library only hands it on. */
public final class Date {
}
