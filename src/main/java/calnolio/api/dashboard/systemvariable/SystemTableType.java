/*
 * Lists the four table-valued system variables and, for each, its column layout, display text and
 * icon symbol. Each constant overrides getTable to pick its own table from the information's
 * configurable variables; getSystemVariableValue calls that and, when the result is null, builds
 * an empty table with the constant's layout, so readers get a table back rather than null.
 */
package calnolio.api.dashboard.systemvariable;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.ScriptTable;

import java.util.Arrays;
import java.util.Collections;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Symbol;
import ln.base_data.other.UserDefinedDataType;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;

/**
 * The available system tables of a {@link SystemVariableInformation}.
 */
public enum SystemTableType {

  /**
   * The financial area table with header: ID.
   */
  FINANCIAL_AREAS(
      new DataRowMetaData(Collections
          .singletonList(new DataColumn("ID", UserDefinedDataType.valueOf(Text.TYPE), true))),
      UIText.DE("Buchungs- und Konsolidierungskreise"), Symbol.RING_BLUE_16) {

    @Override
    protected ScriptTable getTable(@NotNull SystemVariableInformation information) {
      // Reads through getConfigurableSystemVariables, so the table comes from whatever
      // configurable variables the information currently holds; the other constants follow the
      // same route.
      return information.getConfigurableSystemVariables().getFinancialAreaTable();
    }
  },
  /**
   * table with header: ID
   */
  VALUATION_LEVELS(
      new DataRowMetaData(Collections
          .singletonList(new DataColumn("ID", UserDefinedDataType.valueOf(Text.TYPE), true))),
      UIText.DE("Bewertungsebenen"), Symbol.VALUATIONLEVEL_16) {
    @Override
    protected ScriptTable getTable(@NotNull SystemVariableInformation information) {
      return information.getConfigurableSystemVariables().getValuationLevelTable();
    }
  },
  /**
   * table with header: ID
   */
  TIME_LEVELS(
      new DataRowMetaData(Collections
          .singletonList(new DataColumn("ID", UserDefinedDataType.valueOf(Text.TYPE), true))),
      UIText.DE("Datenebenen"), Symbol.TIMELEVEL_16) {
    @Override
    protected ScriptTable getTable(@NotNull SystemVariableInformation information) {
      return information.getConfigurableSystemVariables().getTimeLevelTable();
    }
  },
  /**
   * table with headers: CombinationID, DimensionCode, ElementCode.
   */
  COMBINATIONS(
      new DataRowMetaData(
          Arrays.asList(new DataColumn("CombinationID", UserDefinedDataType.valueOf(Text.TYPE)),
              new DataColumn("DimensionCode", UserDefinedDataType.valueOf(Text.TYPE)),
              new DataColumn("ElementCode", UserDefinedDataType.valueOf(Text.TYPE)))),
      UIText.DE("Kombinationsliste"), Symbol.TABLE_16) {
    @Override
    protected ScriptTable getTable(@NotNull SystemVariableInformation information) {
      // A null result here, as the empty context gives, is handled by getSystemVariableValue
      // rather than by this method.
      return information.getConfigurableSystemVariables().getCombinationTable();
    }
  };

  /**
   * The column layout of this table.
   */
  private final DataRowMetaData metaData;

  /**
   * Turned into a locale-dependent string by toString, so the enum constant can be displayed
   * directly wherever its string form is used.
   */
  private final UIText displayText;

  private final Symbol symbol;

  SystemTableType(DataRowMetaData metaData, @NotNull UIText displayText,
      @NotNull Symbol symbol) {
    this.metaData = metaData;
    this.displayText = displayText;
    this.symbol = symbol;

    metaData.getColumnCount();
  }

  /**
   * For example, with an empty context, COMBINATIONS.getSystemVariableValue finds null and returns
   * a new table whose metadata has the three columns CombinationID, DimensionCode and ElementCode;
   * a configured table is returned as is.
   */
  public ScriptTable getSystemVariableValue(@NotNull SystemVariableInformation information) {
    ScriptTable table = getTable(information);

    if (table == null) {
      table = new ScriptTable();
      // Setting this type's metadata gives the empty table the same columns a configured table of
      // this type is expected to have.
      table.setMetaData(this.getMetaData());
    }

    return table;
  }

  /**
   * Gets the configured table of this type, or null if none is set.
   *
   * @param information the current information for the execution
   */
  protected abstract ScriptTable getTable(SystemVariableInformation information);

  public DataRowMetaData getMetaData() {
    return metaData;
  }

  @Override
  public String toString() {
    return DisplayDataFormatContextManager.toDisplayString(displayText);
  }

  public Symbol getSymbol() {
    return symbol;
  }

}
