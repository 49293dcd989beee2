// Stand-in for the framework class ln.base_lang.MultipleInstancesAllowedService: only the members this project calls.
package ln.base_lang;

/** Marks a service interface of which several providers may be installed at once. */
public interface MultipleInstancesAllowedService {
}
