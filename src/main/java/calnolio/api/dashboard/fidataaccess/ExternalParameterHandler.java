package calnolio.api.dashboard.fidataaccess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getExternalParameter infers T from the call site without checking it, so a mismatched type fails
 * only where the value is used.
 */
public interface ExternalParameterHandler {
  /**
   * Query for external parameters by their name.
   * 
   * @param name Name of parameter.
   * @return Any object.
   */
  @Nullable
  <T> T getExternalParameter(@NotNull String name);

  /**
   * Adds external parameters by their name. 
   * 
   * @param name Name of parameter.
   * @param parameter The parameter.
   */
  void addExternalParameter(@NotNull String name, @NotNull Object parameter);
}
