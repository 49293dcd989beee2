package calnolio.api.dashboard.systemvariable;

import java.util.HashSet;
import java.util.Set;

import ln.base_data.other.Bool;

import org.jetbrains.annotations.NotNull;

/**
 * Provides basic functionality to get {@link Bool} type system variables.
 */
public abstract class AbstractSystemVariableInformation implements SystemVariableInformation {

  /**
   * All types given via constructor.
   */
  private final Set<SystemVariableType> types = new HashSet<>();

  /**
   * Configurable system variables.
   */
  private ConfigurableSystemVariables configurableVariables;

  /**
   * Sets each given {@code types} and uses the DefaultConfigurableSystemVariables.
   * @param types types which are set
   */
  protected AbstractSystemVariableInformation(SystemVariableType... types) {
    // Starts from a fresh DefaultConfigurableSystemVariables, where every value is NIL or null.
    this(new DefaultConfigurableSystemVariables(), types);
  }
  
  /**
   * Sets each given {@code types} and uses the given configurable system variables.
   * @param types types which are set
   */
  protected AbstractSystemVariableInformation(ConfigurableSystemVariables configurableVariables, SystemVariableType... types) {
    for (SystemVariableType type : types) {
      // Only checked with assertions enabled; otherwise any type is stored. Repeated types
      // collapse into one set entry.
      assert type.getDataType() == Bool.TYPE;
      this.types.add(type);
    }
    this.configurableVariables = configurableVariables;
  }

  @Override
  @NotNull
  public final Bool isBoolTypeSet(SystemVariableType type) {
    assert type.getDataType() == Bool.TYPE;
    // True only for types passed to the constructor, since the set never changes afterwards.
    return Bool.valueOf(types.contains(type));
  }

  @Override
  @NotNull
  public ConfigurableSystemVariables getConfigurableSystemVariables() {
    return configurableVariables;
  }
  
  @Override
  public void useConfigurableSystemVariables(@NotNull ConfigurableSystemVariables configurableVariables) {
    // Replaces the holder rather than copying its values. The getter hands out this same instance.
    this.configurableVariables = configurableVariables;
  }
}
