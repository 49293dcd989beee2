/*
 * Holds the run settings that dashboards can configure: fiscal year, period range, a derived date
 * range, import type, two JDBC connection configs, text codes and four optional tables. Each
 * setter returns the instance so calls can be chained. The two default methods derive the date
 * range from the fiscal year and the periods, so they must run after those are set. Changing the
 * year or the periods later does not update the dates by itself.
 */
package calnolio.api.dashboard.systemvariable;

import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.time.Month;

import ln.base_data.connection.JDBCConnectionConfig;
import ln.base_data.num.Int32;
import ln.base_data.text.Text;
import ln.base_util.FormatUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigurableSystemVariables {
    @NotNull Int32 getFiscalYear();
    ConfigurableSystemVariables setFiscalYear(int fiscalYear);
    
    @NotNull Int32 getPeriodFrom();
    ConfigurableSystemVariables setPeriodFrom(int period);
    
    @NotNull Int32 getPeriodTo();
    ConfigurableSystemVariables setPeriodTo(int period);
    
    @NotNull Text getDateFrom();
    ConfigurableSystemVariables setDateFrom(@NotNull String dateFrom);
    /**
     * Builds "year-MM-01" from the fiscal year and the start period, with the period capped at 12
     * and padded to two digits. Period 3 gives "Y-03-01", and period 14 gives "Y-12-01". A NIL
     * fiscal year stores an empty date instead.
     */
    default ConfigurableSystemVariables calculateDateFrom() {
        if (!getFiscalYear().isNIL()) {
            StringBuilder builder = new StringBuilder();
            builder.append(getFiscalYear().intValue())
                .append("-")
                .append(FormatUtil.fillLeadingZero(Integer.toString(Math.min(getPeriodFrom().intValue(), 12)), 2))
                .append("-")
                .append("01");
            return setDateFrom(builder.toString());
        } else {
            return setDateFrom("");
        }
     }
    
    @NotNull Text getDateTo();
    ConfigurableSystemVariables setDateTo(@NotNull String dateTo);
    default ConfigurableSystemVariables calculateDateTo() {
        if (!getFiscalYear().isNIL()) {
            StringBuilder builder = new StringBuilder();
                                   
            // Month supplies both the month number and its last day, so the end date follows month
            // length. Period 2 ends on the last day Month reports for February of the fiscal year.
            // Period 15 is capped to 12, giving "Y-12-" plus December's last day.
            Month month = Month.create(getFiscalYear().intValue(), Math.min(getPeriodTo().intValue(), 12));
            
            builder.append(getFiscalYear().intValue())
                .append("-")
                .append(FormatUtil.fillLeadingZero(Integer.toString(month.getMonthOfYear()), 2))
                .append("-")
                .append(month.getLastDayOfMonth());
            
            return setDateTo(builder.toString());
            
        } else {
            // The empty string is set rather than leaving the old value, so a cleared fiscal year
            // also clears a previously computed end date.
            return setDateTo("");
        }
    }
    
    @NotNull Text getImportType();
    ConfigurableSystemVariables setImportType(@NotNull String importType);
    
    @NotNull JDBCConnectionConfig getTemporaryFWHConnectionConfig();
    ConfigurableSystemVariables setTemporaryFWHConnectionConfig(@NotNull JDBCConnectionConfig temporaryFwhConnectionConfig);
    
    @NotNull JDBCConnectionConfig getPersistentFWHConnectionConfig();
    ConfigurableSystemVariables setPersistentFWHConnectionConfig(@NotNull JDBCConnectionConfig persistentFwhConnectionConfig);
    
    @NotNull Text getFinancialArea();
    ConfigurableSystemVariables setFinancialArea(@NotNull String financialArea);
    
    @NotNull Text getDMSCode();
    ConfigurableSystemVariables setDMSCode(@NotNull String dmsCode);
    
    @NotNull Text getTechnicalPostingID();
    ConfigurableSystemVariables setTechnicalPostingID(@NotNull String id);
    
    @Nullable ScriptTable getFinancialAreaTable();
    ConfigurableSystemVariables setFinancialAreaTable(ScriptTable financialAreaTable);
    
    @Nullable ScriptTable getValuationLevelTable();
    ConfigurableSystemVariables setValuationLevelTable(ScriptTable valuationLevelTable);
    
    @Nullable ScriptTable getTimeLevelTable();
    ConfigurableSystemVariables setTimeLevelTable(ScriptTable timeLevelTable);
    
    @Nullable ScriptTable getCombinationTable();
    ConfigurableSystemVariables setCombinationTable(ScriptTable combinationTable);
}
