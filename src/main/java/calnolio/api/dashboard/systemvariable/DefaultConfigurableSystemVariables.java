/*
 * In-memory ConfigurableSystemVariables: each setting is a field, getters return it, and setters
 * store it and return this. The constructor starts every value at its NIL form and every table at
 * null, so the @NotNull getters never return null before anything is set. Only the fiscal year
 * setter maps an input to NIL. String setters wrap their input through Text.valueOf, and
 * connection configs and tables are stored exactly as passed.
 */
package calnolio.api.dashboard.systemvariable;

import com.calnolio.lisa.datawrapper.data.ScriptTable;

import ln.base_data.connection.JDBCConnectionConfig;
import ln.base_data.num.Int32;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultConfigurableSystemVariables implements ConfigurableSystemVariables {

    /**
     * Stays NIL while no fiscal year is set, and calculateDateFrom and calculateDateTo then
     * produce empty dates.
     */
    private Int32 fiscalYear;
    /**
     * NIL until set. The interface's date calculation reads its int value and caps it at 12.
     */
    private Int32 periodFrom;
    private Int32 periodTo;
    private Text dateFrom;
    private Text dateTo;
    private Text importType;
    private Text financialArea;
    private Text dmsCode;
    private Text technicalPostingId;
    private JDBCConnectionConfig temporaryFwhConnectionConfig;
    private JDBCConnectionConfig persistentFwhConnectionConfig;
    private ScriptTable financialAreaTable;
    private ScriptTable valuationLevelTable;
    private ScriptTable timeLevelTable;
    private ScriptTable combinationTable;
    
    public DefaultConfigurableSystemVariables() {
        fiscalYear = Int32.NIL;
        periodFrom = Int32.NIL;
        periodTo = Int32.NIL;
        dateFrom = Text.NIL;
        dateTo = Text.NIL;
        importType = Text.NIL;
        financialArea = Text.NIL;
        dmsCode = Text.NIL;
        technicalPostingId = Text.NIL;
        temporaryFwhConnectionConfig = JDBCConnectionConfig.NIL;
        persistentFwhConnectionConfig = JDBCConnectionConfig.NIL;
        financialAreaTable = null;
        valuationLevelTable = null;
        timeLevelTable = null;
        combinationTable = null;
    }

    @Override
    @NotNull
    public Int32 getFiscalYear() {
        return fiscalYear;
    }
    
    @Override
    public ConfigurableSystemVariables setFiscalYear(int fiscalYear) {
        // Zero means no fiscal year: setFiscalYear(0) stores NIL, which makes both date
        // calculations yield an empty string. Any other int, negatives included, is stored as
        // given.
        if (fiscalYear != 0) {
            this.fiscalYear = Int32.valueOf(fiscalYear);
        } else {
            this.fiscalYear = Int32.NIL;
        }
        // Returning this lets calls chain, for example
        // setFiscalYear(y).setPeriodFrom(1).setPeriodTo(12).calculateDateFrom().calculateDateTo().
        return this;
    }

    @Override
    @NotNull
    public Int32 getPeriodFrom() {
        return periodFrom;
    }

    @Override
    public ConfigurableSystemVariables setPeriodFrom(int period) {
        // Unlike the fiscal year, zero is stored as the value 0, not as NIL.
        this.periodFrom = Int32.valueOf(period);
        return this;
    }

    @Override
    @NotNull
    public Int32 getPeriodTo() {
        return periodTo;
    }

    @Override
    public ConfigurableSystemVariables setPeriodTo(int period) {
        this.periodTo = Int32.valueOf(period);
        return this;
    }

    @Override
    @NotNull
    public Text getDateFrom() {
        return dateFrom;
    }

    @Override
    public ConfigurableSystemVariables setDateFrom(@NotNull String dateFrom) {
        // Stores the text as given, with no check that it matches the year-MM-day form
        // calculateDateFrom writes.
        this.dateFrom = Text.valueOf(dateFrom);
        return this;
    }

    @Override
    @NotNull
    public Text getDateTo() {
        return dateTo;
    }

    @Override
    public ConfigurableSystemVariables setDateTo(@NotNull String dateTo) {
        // calculateDateTo writes through this same setter, so a later call to it overwrites any
        // value set directly here.
        this.dateTo = Text.valueOf(dateTo);
        return this;
    }

    @Override
    @NotNull
    public Text getImportType() {
        return importType;
    }

    @Override
    public ConfigurableSystemVariables setImportType(@NotNull String importType) {
        this.importType = Text.valueOf(importType);
        return this;
    }

    @Override
    @NotNull
    public JDBCConnectionConfig getTemporaryFWHConnectionConfig() {
        return temporaryFwhConnectionConfig;
    }

    @Override
    public ConfigurableSystemVariables setTemporaryFWHConnectionConfig(
            @NotNull JDBCConnectionConfig temporaryFwhConnectionConfig) {
        // Stored by reference as passed. The annotation asks callers for a non-null config, but
        // nothing here checks it.
        this.temporaryFwhConnectionConfig = temporaryFwhConnectionConfig;
        return this;
    }

    @Override
    @NotNull
    public JDBCConnectionConfig getPersistentFWHConnectionConfig() {
        return persistentFwhConnectionConfig;
    }

    @Override
    public ConfigurableSystemVariables setPersistentFWHConnectionConfig(
            @NotNull JDBCConnectionConfig persistentFwhConnectionConfig) {
        this.persistentFwhConnectionConfig = persistentFwhConnectionConfig;
        return this;
    }

    @Override
    @NotNull
    public Text getFinancialArea() {
        return financialArea;
    }

    @Override
    public ConfigurableSystemVariables setFinancialArea(@NotNull String financialArea) {
        this.financialArea = Text.valueOf(financialArea);
        return this;
    }

    @Override
    @NotNull
    public Text getDMSCode() {
        return dmsCode;
    }

    @Override
    public ConfigurableSystemVariables setDMSCode(@NotNull String dmsCode) {
        this.dmsCode = Text.valueOf(dmsCode);
        return this;
    }

    @Override
    @NotNull
    public Text getTechnicalPostingID() {
        return technicalPostingId;
    }

    @Override
    public ConfigurableSystemVariables setTechnicalPostingID(@NotNull String id) {
        this.technicalPostingId = Text.valueOf(id);
        return this;
    }

    @Override
    public ScriptTable getFinancialAreaTable() {
        return financialAreaTable;
    }

    @Override
    public ConfigurableSystemVariables setFinancialAreaTable(ScriptTable financialAreaTable) {
        // Kept by reference, so changes made later to that table object are visible through the
        // getter; passing null clears the setting.
        this.financialAreaTable = financialAreaTable;
        return this;
    }

    @Override
    @Nullable
    public ScriptTable getValuationLevelTable() {
        return valuationLevelTable;
    }

    @Override
    public ConfigurableSystemVariables setValuationLevelTable(ScriptTable valuationLevelTable) {
        this.valuationLevelTable = valuationLevelTable;
        return this;
    }

    @Override
    @Nullable
    public ScriptTable getTimeLevelTable() {
        return timeLevelTable;
    }

    @Override
    public ConfigurableSystemVariables setTimeLevelTable(ScriptTable timeLevelTable) {
        this.timeLevelTable = timeLevelTable;
        return this;
    }

    @Override
    @Nullable
    public ScriptTable getCombinationTable() {
        return combinationTable;
    }

    @Override
    public ConfigurableSystemVariables setCombinationTable(ScriptTable combinationTable) {
        // Like the other tables, null is accepted and is the starting value.
        this.combinationTable = combinationTable;
        return this;
    }

}
