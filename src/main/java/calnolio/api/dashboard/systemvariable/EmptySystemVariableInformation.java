/*
 * Supplies a system-variable context whose values are all placeholders: each getter returns a NIL
 * constant, an empty map or null, so code that reads system variables can run when no real
 * execution data exists. The outer class answers the read-only values directly and hands out one
 * nested configurable-variables object created with the instance. That nested object rejects every
 * write by throwing UnsupportedOperationException, so callers may read from it but cannot
 * configure it.
 */
package calnolio.api.dashboard.systemvariable;

import com.calnolio.lisa.datawrapper.data.ScriptTable;

import java.util.Collections;
import java.util.Map;

import ln.base_data.connection.JDBCConnectionConfig;
import ln.base_data.num.Int32;
import ln.base_data.num.Int64;
import ln.base_data.other.UUID;
import ln.base_data.text.Name;
import ln.base_data.text.Text;
import ln.base_data.text.VarChar;
import ln.base_data.uri.URIPath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EmptySystemVariableInformation extends AbstractSystemVariableInformation {

  /**
   * Created once per instance and returned by each call to getConfigurableSystemVariables, so all
   * callers see the same object; being final, it cannot be reassigned within this class.
   */
  private final ConfigurableSystemVariables configurableVariables = new EmptyConfigurableSystemVariables();

  /**
   * The varargs array goes straight to the superclass; calling with no arguments passes an empty
   * array, not null.
   */
  public EmptySystemVariableInformation(SystemVariableType... typesAllowedToSet) {
    super(typesAllowedToSet);
  }

  @Override
  @NotNull
  public VarChar getScriptName() {
    // NIL rather than null keeps the @NotNull contract, so callers test for the NIL value instead
    // of null; the other script, path and identifier getters below follow the same pattern.
    return VarChar.NIL;
  }

  @Override
  @NotNull
  public VarChar getDatabaseName() {
    return VarChar.NIL;
  }

  @Override
  @NotNull
  public VarChar getUserName() {
    return VarChar.NIL;
  }

  @Override
  @NotNull
  public VarChar getSerialID() {
    return VarChar.NIL;
  }

  @Override
  @NotNull
  public VarChar getRelease() {
    return VarChar.NIL;
  }

  @Override
  @NotNull
  public Int64 getScriptOID() {
    return Int64.NIL;
  }

  @Override
  @NotNull
  public URIPath getMasterPath() {
    // The master, group, time-level and accounting-area paths all resolve to URIPath.NIL, so
    // path-based lookups receive no location from this context.
    return URIPath.NIL;
  }

  @Override
  @NotNull
  public URIPath getGroupPath() {
    return URIPath.NIL;
  }

  @Override
  @NotNull
  public URIPath getTimeLevelPath() {
    return URIPath.NIL;
  }

  @Override
  @NotNull
  public URIPath getAccountingAreaPath() {
    return URIPath.NIL;
  }

  @Override
  @NotNull
  public UUID getExecutionInstanceUUID() {
    return UUID.NIL;
  }

  @Override
  @NotNull
  public Text getRQLLockKey() {
    return Text.NIL;
  }

  @Override
  @NotNull
  public Map<Name, Int32> getIMDBModuleMap() {
    // Collections.emptyMap is immutable, so a caller that tries to add module entries gets
    // UnsupportedOperationException.
    return Collections.emptyMap();
  }

  @Override
  @NotNull
  public ConfigurableSystemVariables getConfigurableSystemVariables() {
    return configurableVariables;
  }

  /**
   * Getters return NIL constants or null and every setter throws, so the fluent setter chain
   * declared by the interface never completes on this object.
   */
  public static class EmptyConfigurableSystemVariables implements ConfigurableSystemVariables {

    @Override
    @NotNull
    public Int32 getFiscalYear() {
      return Int32.NIL;
    }

    @Override
    public ConfigurableSystemVariables setFiscalYear(int fiscalYear) {
      // Throwing before any return means a fluent chain such as
      // setFiscalYear(...).setPeriodFrom(...) stops at its first call.
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @NotNull
    public Int32 getPeriodFrom() {
      return Int32.NIL;
    }

    @Override
    public ConfigurableSystemVariables setPeriodFrom(int period) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @NotNull
    public Int32 getPeriodTo() {
      return Int32.NIL;
    }

    @Override
    public ConfigurableSystemVariables setPeriodTo(int period) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @NotNull
    public Text getDateFrom() {
      return Text.NIL;
    }

    @Override
    public ConfigurableSystemVariables setDateFrom(@NotNull String dateFrom) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @NotNull
    public Text getDateTo() {
      return Text.NIL;
    }

    @Override
    public ConfigurableSystemVariables setDateTo(@NotNull String dateTo) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @NotNull
    public Text getImportType() {
      return Text.NIL;
    }

    @Override
    public ConfigurableSystemVariables setImportType(@NotNull String importType) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @NotNull
    public JDBCConnectionConfig getTemporaryFWHConnectionConfig() {
      // Both connection configs, temporary and persistent, answer JDBCConnectionConfig.NIL, so no
      // database connection can be derived from this context.
      return JDBCConnectionConfig.NIL;
    }

    @Override
    public ConfigurableSystemVariables setTemporaryFWHConnectionConfig(@NotNull JDBCConnectionConfig config) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @NotNull
    public JDBCConnectionConfig getPersistentFWHConnectionConfig() {
      return JDBCConnectionConfig.NIL;
    }

    @Override
    public ConfigurableSystemVariables setPersistentFWHConnectionConfig(@NotNull JDBCConnectionConfig config) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @NotNull
    public Text getFinancialArea() {
      return Text.NIL;
    }

    @Override
    public ConfigurableSystemVariables setFinancialArea(@NotNull String financialArea) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @NotNull
    public Text getDMSCode() {
      return Text.NIL;
    }

    @Override
    public ConfigurableSystemVariables setDMSCode(@NotNull String dmsCode) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @NotNull
    public Text getTechnicalPostingID() {
      return Text.NIL;
    }

    @Override
    public ConfigurableSystemVariables setTechnicalPostingID(@NotNull String technicalPostingID) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    public ScriptTable getFinancialAreaTable() {
      // Unlike the value getters, the table getters return null;
      // SystemTableType.getSystemVariableValue replaces that null with a new empty table laid out
      // by the matching type's metadata.
      return null;
    }

    @Override
    public ConfigurableSystemVariables setFinancialAreaTable(ScriptTable table) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @Nullable
    public ScriptTable getValuationLevelTable() {
      return null;
    }

    @Override
    public ConfigurableSystemVariables setValuationLevelTable(ScriptTable table) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @Nullable
    public ScriptTable getTimeLevelTable() {
      return null;
    }

    @Override
    public ConfigurableSystemVariables setTimeLevelTable(ScriptTable table) {
      throw new UnsupportedOperationException("Do not set values on this context.");
    }

    @Override
    @Nullable
    public ScriptTable getCombinationTable() {
      // Read through SystemTableType.COMBINATIONS, this null becomes an empty table with the
      // CombinationID, DimensionCode and ElementCode columns.
      return null;
    }

    @Override
    public ConfigurableSystemVariables setCombinationTable(ScriptTable table) {
      // The last setter follows the same rule as the others: no table can be attached to this
      // context.
      throw new UnsupportedOperationException("Do not set values on this context.");
    }
  }
}
