/*
 * Checks system variable types and system tables read from a system variable information. A small
 * query context supplies a UI context and a fixed module name. The tests cover variables read from
 * the information, UI settings that can be written and read back through the UI context, and a
 * variable that refuses writes. They also check that the empty information's configurable
 * variables refuse changes, that the default variables compute date ranges from fiscal year and
 * periods, and that system tables return the configured table or an empty one with the type's
 * columns.
 */
package calnolio.api.dashboard.systemvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.ui.UIContext;

import java.util.List;

import javax.swing.JPanel;

import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.text.Name;
import ln.base_data.text.Text;
import ln.base_data.text.VarChar;

import org.junit.jupiter.api.Test;

/** Job 29: system variables and tables from a system variable information. */
class SystemVariableTest {

	/**
	 * Anonymous context with a fixed module name; the UI context may be null where no UI setting
	 * is read.
	 */
	private static SystemVariableType.SystemVariableQueryContext context(UIContext uiContext) {
		return new SystemVariableType.SystemVariableQueryContext() {
			@Override
			public UIContext getUIContext() {
				return uiContext;
			}

			@Override
			public Name getModuleName() {
				return Name.valueOf("Module");
			}
		};
	}

	@Test
	void valuesComeFromTheInformation() {
		// Built with IS_HEADLESS, which then reads TRUE while IS_DATA_IMPORT reads FALSE; the
		// script name and module id read NIL.
		SystemVariableInformation information = new EmptySystemVariableInformation(SystemVariableType.IS_HEADLESS);
		assertEquals(Bool.TRUE, SystemVariableType.IS_HEADLESS.getSystemVariableValue(information, context(null)));
		assertEquals(Bool.FALSE, SystemVariableType.IS_DATA_IMPORT.getSystemVariableValue(information, context(null)));
		assertEquals(VarChar.NIL, SystemVariableType.SCRIPT_NAME.getSystemVariableValue(information, context(null)));
		assertEquals(Int32.NIL, SystemVariableType.MODULE_ID.getSystemVariableValue(information, context(null)));
	}

	@Test
	void onlyTheUiSettingsAreWritable() {
		SystemVariableInformation information = new EmptySystemVariableInformation();
		// A real UIContext over a panel, so the UI settings have somewhere to be written.
		SystemVariableType.SystemVariableQueryContext context = context(new UIContext(new JPanel()));
		SystemVariableType type = SystemVariableType.SHOW_INVERSE_RATES;
		// Unset reads NIL; after TRUE is written through the same context it reads TRUE.
		assertEquals(Bool.NIL, type.getSystemVariableValue(information, context));
		type.setSystemVariableValue(Bool.TRUE, context);
		assertEquals(Bool.TRUE, type.getSystemVariableValue(information, context));
		SystemVariableType.LIMIT_CONVERSION_RATE_DIGITS.setSystemVariableValue(Bool.FALSE, context);
		assertEquals(Bool.FALSE, SystemVariableType.LIMIT_CONVERSION_RATE_DIGITS.getSystemVariableValue(information, context));
		// Writing FISCAL_YEAR throws UnsupportedOperationException, unlike the two UI settings.
		assertThrows(UnsupportedOperationException.class,
				() -> SystemVariableType.FISCAL_YEAR.setSystemVariableValue(Int32.valueOf(1), context));
	}

	@Test
	void theEmptyInformationsVariablesAreReadOnly() {
		SystemVariableInformation information = new EmptySystemVariableInformation();
		// Handing in variables with a fiscal year does not change what the empty information
		// reports: its variables refuse writes and the fiscal year still reads NIL.
		information.useConfigurableSystemVariables(new DefaultConfigurableSystemVariables().setFiscalYear(2024));
		assertThrows(UnsupportedOperationException.class,
				() -> information.getConfigurableSystemVariables().setFiscalYear(2024));
		assertEquals(Int32.NIL, SystemVariableType.FISCAL_YEAR.getSystemVariableValue(information, context(null)));
	}

	@Test
	void dateRangeFollowsYearAndPeriodsCappedAtDecember() {
		// Trace: year 2024 with periods 2 to 14 starts at 2024-02-01, and period 14 lies past
		// December, so the end is capped at 2024-12-31.
		ConfigurableSystemVariables variables = new DefaultConfigurableSystemVariables()
				.setFiscalYear(2024).setPeriodFrom(2).setPeriodTo(14).calculateDateFrom().calculateDateTo();
		assertEquals(Text.valueOf("2024-02-01"), variables.getDateFrom());
		assertEquals(Text.valueOf("2024-12-31"), variables.getDateTo());
		// Period 2 alone ends on the last day of February, the 29th in the leap year 2024.
		variables.setPeriodTo(2).calculateDateTo();
		assertEquals(Text.valueOf("2024-02-29"), variables.getDateTo());
		// Fiscal year 0 gives an empty start date.
		variables.setFiscalYear(0).calculateDateFrom();
		assertEquals(Text.valueOf(""), variables.getDateFrom());
	}

	@Test
	void systemTablesAreTheConfiguredOnesOrEmptyWithTheirColumns() {
		ScriptTable areas = new ScriptTable(SystemTableType.FINANCIAL_AREAS.getMetaData());
		ConfigurableSystemVariables variables = new DefaultConfigurableSystemVariables().setFinancialAreaTable(areas);
		// Overridden so that the information returns the variables holding the areas table.
		SystemVariableInformation information = new EmptySystemVariableInformation() {
			@Override
			public ConfigurableSystemVariables getConfigurableSystemVariables() {
				return variables;
			}
		};
		// The configured table comes back as the same instance.
		assertSame(areas, SystemTableType.FINANCIAL_AREAS.getSystemVariableValue(information));
		// No combinations table is configured, so an empty table comes back with the three columns
		// in their order.
		ScriptTable combinations = SystemTableType.COMBINATIONS.getSystemVariableValue(information);
		assertTrue(combinations.isEmpty());
		assertEquals(List.of("CombinationID", "DimensionCode", "ElementCode"),
				combinations.getMetaData().getDataColumnList().stream().map(DataColumn::getColumnName).toList());
	}
}
