/*
 * Declares the read side of an execution's system variables: script, user and database identity,
 * paths, lock key and module map, each marked @NotNull, plus a bool check per variable type, the
 * configurable-variables object and a method that accepts another such object as a source.
 */
package calnolio.api.dashboard.systemvariable;

import java.util.Map;

import ln.base_data.num.Int32;
import ln.base_data.num.Int64;
import ln.base_data.other.Bool;
import ln.base_data.other.UUID;
import ln.base_data.text.Name;
import ln.base_data.text.Text;
import ln.base_data.text.VarChar;
import ln.base_data.uri.URIPath;

import org.jetbrains.annotations.NotNull;

public interface SystemVariableInformation {
  @NotNull
  Bool isBoolTypeSet(SystemVariableType type);

  @NotNull
  VarChar getScriptName();

  @NotNull
  VarChar getDatabaseName();

  @NotNull
  VarChar getUserName();

  @NotNull
  VarChar getSerialID();

  @NotNull
  VarChar getRelease();

  @NotNull
  Int64 getScriptOID();

  @NotNull
  URIPath getMasterPath();

  @NotNull
  URIPath getGroupPath();

  @NotNull
  URIPath getAccountingAreaPath();

  @NotNull
  URIPath getTimeLevelPath();

  @NotNull
  UUID getExecutionInstanceUUID();

  @NotNull
  Map<Name, Int32> getIMDBModuleMap();

  @NotNull
  Text getRQLLockKey();

  @NotNull
  ConfigurableSystemVariables getConfigurableSystemVariables();

  void useConfigurableSystemVariables(@NotNull ConfigurableSystemVariables sourceVariables);
}
