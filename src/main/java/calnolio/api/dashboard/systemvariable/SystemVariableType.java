package calnolio.api.dashboard.systemvariable;

import com.calnolio.lisa.ui.UIContext;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.connection.JDBCConnectionConfig;
import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.num.Int32;
import ln.base_data.num.Int64;
import ln.base_data.other.Bool;
import ln.base_data.other.Symbol;
import ln.base_data.other.UUID;
import ln.base_data.text.Name;
import ln.base_data.text.Text;
import ln.base_data.text.VarChar;
import ln.base_data.uri.URIPath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Enumeration of system variables that can be queried
 *
 * @see SystemVariableInformation
 */
public enum SystemVariableType {

    /**
     * The name of the script.
     */
    SCRIPT_NAME(VarChar.TYPE, UIText.DE("Name des Skripts"), Symbol.VARCHAR_16) {
        @Override
        public VarChar getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getScriptName();
        }
    },
    /**
     * The object ID of the script.
     */
    SCRIPT_OID(Int64.TYPE, UIText.DE("OID des Skripts"), Symbol.LONG_16) {
        @Override
        public Int64 getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getScriptOID();
        }
    },
    /**
     * The path of the environment in which this script executes.
     */
    MASTER_URI_PATH(URIPath.TYPE, UIText.DE("URIPath der Ausführungsumgebung"), Symbol.BULLET_BLUE_16) {
        @Override
        public URIPath getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getMasterPath();
        }
    },
    /**
     * An identifier of the current execution.
     */
    EXECUTION_INSTANCE_UUID(UUID.TYPE, UIText.DE("Ausführungs-ID"), Symbol.LABEL_16) {
        // Declared as UUID.TYPE, but the return type is plain Data, so nothing here narrows it to
        // UUID.
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getExecutionInstanceUUID();
        }
    },
    /**
     * The name of the database.
     */
    DATABASE_NAME(VarChar.TYPE, UIText.DE("Name der Datenbank"), Symbol.VARCHAR_16) {
        @Override
        public VarChar getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getDatabaseName();
        }
    },
    /**
     * The ID of the IMDB module of the queried module name.
     */
    MODULE_ID(Int32.TYPE, UIText.DE("ID des IMDB-Moduls"), Symbol.DATABASE_BLUE) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            // A module name that has no entry in the IMDB module map yields Int32.NIL, not null.
            return information.getIMDBModuleMap().getOrDefault(queryContext.getModuleName(), Int32.NIL);
        }
    },
    /**
     * The name of the user this script executes with.
     */
    USER(VarChar.TYPE, UIText.DE("Name des Benutzers"), Symbol.VARCHAR_16) {
        @Override
        public VarChar getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getUserName();
        }
    },
    /**
     * The serial number.
     */
    SERIAL_ID(VarChar.TYPE, UIText.DE("Seriennummer"), Symbol.VARCHAR_16) {
        @Override
        public VarChar getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getSerialID();
        }
    },
    /**
     * The release number.
     */
    RELEASE(VarChar.TYPE, UIText.DE("Release"), Symbol.VARCHAR_16) {
        @Override
        public VarChar getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getRelease();
        }
    },
    /**
     * The fiscal year that has been set for the current script execution.
     */
    FISCAL_YEAR(Int32.TYPE, UIText.DE("Wirtschaftsjahr"), Symbol.INT_16) {
        @Override
        public Int32 getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            // Read from the configurable system variables, so the value is whatever was set for
            // this execution rather than anything computed here.
            return information.getConfigurableSystemVariables().getFiscalYear();
        }
    },
    /**
     * Start of the period that has been set for the current script execution.
     */
    PERIOD_FROM(Int32.TYPE, UIText.DE("Periode von"), Symbol.INT_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getConfigurableSystemVariables().getPeriodFrom();
        }
    },
    /**
     * End of the period that has been set for the current script execution.
     */
    PERIOD_TO(Int32.TYPE, UIText.DE("Periode bis"), Symbol.INT_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getConfigurableSystemVariables().getPeriodTo();
        }
    },
    /**
     * Start of the date range that has been set for the current script execution.
     */
    DATE_FROM(Text.TYPE, UIText.DE("Datum von"), Symbol.TEXT_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getConfigurableSystemVariables().getDateFrom();
        }
    },
    /**
     * End of the date range that has been set for the current script execution.
     */
    DATE_TO(Text.TYPE, UIText.DE("Datum bis"), Symbol.TEXT_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getConfigurableSystemVariables().getDateTo();
        }
    },
    /**
     * Accounting or consolidation area that has been set for the current script execution.
     */
    FINANCIAL_AREA(Text.TYPE, UIText.DE("Buchungs- oder Konsolidierungskreis"), Symbol.TEXT_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getConfigurableSystemVariables().getFinancialArea();
        }
    },
    /**
     * The import type that has been set for the current script execution.
     */
    IMPORTY_TYPE(Text.TYPE, UIText.DE("Importtyp"), Symbol.TEXT_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getConfigurableSystemVariables().getImportType();
        }
    },
    /**
     * The code of the document management system.
     */
    DMS_CODE(Text.TYPE, UIText.DE("DMS Code"), Symbol.TEXT_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getConfigurableSystemVariables().getDMSCode();
        }
    },
    /**
     * The technical posting ID that has been set for the current script execution.
     */
    TECHNICAL_POSTING_ID(Text.TYPE, UIText.DE("TechnicalPostingID"), Symbol.TEXT_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getConfigurableSystemVariables().getTechnicalPostingID();
        }
    },
    /**
     * The connection to the temporary financial warehouse.
     */
    TEMPORARY_FWH_CONNECTION(JDBCConnectionConfig.TYPE, UIText.DE("Verbindung zum temporären Northwind.Data Warehouse"), Symbol.BUSINESSEVENT_FORM) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getConfigurableSystemVariables().getTemporaryFWHConnectionConfig();
        }
    },
    /**
     * The connection to the persistent financial warehouse.
     */
    PERSISTENT_FWH_CONNECTION(JDBCConnectionConfig.TYPE, UIText.DE("Verbindung zum persistenten Northwind.Data Warehouse"), Symbol.BUSINESSEVENT_FORM) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getConfigurableSystemVariables().getPersistentFWHConnectionConfig();
        }
    },
    /**
     * System variable that is set when the current script is executed in the development environment.
     */
    EXECUTED_BY_DESIGNER(Bool.TYPE, UIText.DE("Ausführung in der Entwicklungsumgebung"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            // Passes this constant as the key, so every flag constant below reads its own entry. A
            // new flag constant reports a value only if the information object sets that same
            // constant.
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * This variable is set when the script runs in the scripts workspace.
     */
    IS_CONTEXT_FREE(Bool.TYPE, UIText.DE("Ausführung im Arbeitsbereich 'Skripte'"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script executes during an import of data into accounting areas.
     */
    IS_DATA_IMPORT(Bool.TYPE, UIText.DE("Ausführung des Skripts während eines Datenimports in Buchungskreise"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script executes during a refresh of the financial warehouse.
     */
    IS_FWH_REFRESH(Bool.TYPE, UIText.DE("Ausführung des Skripts während der Aktualisierung des Northwind.Data Warehouse"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script executes when loading account rows during a drill-down on postings.
     */
    IS_DRILLDOWN_ACCOUNTROWS(Bool.TYPE, UIText.DE("Ausführung des Skripts während eines Drill-Downs auf Buchungen (Kontozeilen laden)"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script executes when a posting header and its rows are loaded during a drill-down on postings.
     */
    IS_DRILLDOWN_POSTING(Bool.TYPE, UIText.DE("Ausführung des Skripts während eines Drill-Downs auf Buchungen (Belegkopf und Belegzeilen laden)"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script executes when scanned documents are displayed.
     */
    IS_DMS_DRILLDOWN(Bool.TYPE, UIText.DE("Ausführung des Skripts während der Anzeige eingescannter Belege"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script is called by the Import Data action on a data source of a data input workbook.
     */
    IS_REPORT_BOOK_DATA_SOURCE(Bool.TYPE, UIText.DE("Ausführung des Skripts durch die Aktion 'Daten importieren' auf einer Datenquelle einer Datenerfassungsmappe"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script is called by the Import Data action on a reporting unit of a data input workbook.
     */
    IS_REPORT_BOOK_UNIT(Bool.TYPE, UIText.DE("Ausführung des Skripts durch die Aktion 'Daten importieren' auf einer Berichtseinheit einer Datenerfassungsmappe"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script is called by the Import Data action on a data source of a data input workbook for E-Financial Statements.
     */
    IS_E_BALANCE_BOOK_DATA_SOURCE(Bool.TYPE, UIText.DE("Ausführung des Skripts durch die Aktion 'Daten importieren' auf einer Datenquelle einer E-Bilanzmappe"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script is called by the Import Data action on a data source of a data input workbook for E-Financial Statements.
     */
    IS_DATA_AREA_DATA_SOURCE(Bool.TYPE, UIText.DE("Ausführung des Skripts durch die Aktion 'Daten importieren' auf einer Datenquelle einer E-Bilanzmappe"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script is called by the Import Data action on a reporting unit of a data input workbook for E-Financial Statements.
     */
    IS_E_BALANCE_BOOK_UNIT(Bool.TYPE, UIText.DE("Ausführung des Skripts durch die Aktion 'Daten importieren' auf einer Berichtseinheit einer E-Bilanzmappe"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * Set when the script is called by the Import Data action into the data area.
     */
    IS_DATA_AREA_UNIT(Bool.TYPE, UIText.DE("Ausführung des Skripts durch die Aktion 'Daten importieren' (in den Datenkreis)"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },
    /**
     * This variable is set when the script is executed by a client without a user interface.
     */
    IS_HEADLESS(Bool.TYPE, UIText.DE("Ausführung im Rahmen eines Clients ohne Benutzeroberfläche"), Symbol.TASK_CLOSED_16) {
        @Override
        public Bool getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.isBoolTypeSet(this);
        }
    },

    /**
     * The path of the group in the journal in which the wizard is executed.
     */
    GROUP_URI_PATH(URIPath.TYPE, UIText.DE("URIPath des Konzerns in dem Journal, in dem der Assistent ausgeführt wird"), Symbol.GROUP_16) {
        @Override
        public URIPath getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getGroupPath();
        }
    },
    /**
     * The path of the accounting area in the journal in which the wizard is executed.
     */
    ACCOUNTING_AREA_URI_PATH(URIPath.TYPE, UIText.DE("URIPath des Buchungskreises in dem Journal, in dem der Assistent ausgeführt wird"), Symbol.RING_BLUE_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getAccountingAreaPath();
        }
    },
    /**
     * The path of the time level in the journal in which the wizard is executed.
     */
    TIME_LEVEL_URIPATH(URIPath.TYPE, UIText.DE("URIPath der Datenebene in dem Journal, in dem der Assistent ausgeführt wird"), Symbol.TIMELEVEL_16) {
        @Override
        public URIPath getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getTimeLevelPath();
        }
    },
    /**
     * The HTTP lock-key header value of the current node.
     */
    CURRENT_NODE_RQL_LOCK_KEY(Text.TYPE, UIText.DE("HTTP Header Lock-Key des aktuellen Knotens"), Symbol.LOCKED_16) {
        // Declared as Text.TYPE. The lock key is returned as-is from the information object.
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return information.getRQLLockKey();
        }
    },
    /**
     * Controls whether inverse exchange rates are displayed.
     */
    SHOW_INVERSE_RATES(Bool.TYPE, UIText.DE("Umgekehrte Wechselkurse anzeigen"), Symbol.BLUE_ARROW_LEFT_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            // Both the getter and the setter read the same "invertRates" property, so the key must
            // stay identical in both places.
            UIContext uiContext = queryContext.getUIContext();
            // Without a UI context the variable has no value and returns Bool.NIL rather than
            // false.
            if (uiContext != null) {
                // The stored property must be a Boolean; any other type makes this cast throw
                // ClassCastException.
                Boolean property = (Boolean) uiContext.getAppFrameViewConfig().getProperty("invertRates");
                // An unset property is reported as Bool.NIL, so callers can tell "never set" apart
                // from false.
                return property != null ? Bool.valueOf(property.booleanValue()) : Bool.NIL;
            }
            return Bool.NIL;
        }

        // Not constant, because setSystemVariableValue can change the value while a script runs.
        @Override
        public boolean isConstant() {
            return false;
        }

        @Override
        public void setSystemVariableValue(Data value, SystemVariableQueryContext queryContext) {
            // With no UI context the assignment is silently dropped and no exception is thrown.
            UIContext uiContext = queryContext.getUIContext();
            if (uiContext != null) {
                // The incoming value is converted to Bool first, so any Data that Bool.TYPE can
                // convert is accepted, not only Bool instances.
                uiContext.getAppFrameViewConfig().setProperty("invertRates", Bool.TYPE.convert(value).booleanValue());
            }
        }
    },
    /**
     * Controls whether currency rates are displayed with at most 5 decimal places.
     */
    LIMIT_CONVERSION_RATE_DIGITS(Bool.TYPE, UIText.DE("Wechselkurse mit max. 5 Nachkommastellen anzeigen"), Symbol.FLOAT_16) {
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            // Same pattern as SHOW_INVERSE_RATES, under the key "showFiveDigitsForCurrencyRates".
            // The getter and the setter must use the same key.
            UIContext uiContext = queryContext.getUIContext();
            if (uiContext != null) {
                Boolean property = (Boolean) uiContext.getAppFrameViewConfig().getProperty("showFiveDigitsForCurrencyRates");
                return property != null ? Bool.valueOf(property.booleanValue()) : Bool.NIL;
            }
            // No UI context means no value, so this returns Bool.NIL.
            return Bool.NIL;
        }

        // Not constant, because the setter below can change the value at run time.
        @Override
        public boolean isConstant() {
            return false;
        }

        @Override
        public void setSystemVariableValue(Data value, SystemVariableQueryContext queryContext) {
            // With no UI context the assignment is ignored.
            UIContext uiContext = queryContext.getUIContext();
            if (uiContext != null) {
                uiContext.getAppFrameViewConfig().setProperty("showFiveDigitsForCurrencyRates", Bool.TYPE.convert(value).booleanValue());
            }
        }
    },
    /**
     * The object ID (OID) of the data input workbook.
     */
    INSTANCE_DOCUMENT_COLLECTION_OID(Int64.TYPE, UIText.DE("OID der Datenerfassungsmappe"), Symbol.LONG_16) {
        // Always yields null, not an Int64 NIL value, so callers must check for null.
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            return null;
        }
    },
    /**
     * The object ID (OID) of the reporting unit.
     */
    REPORTING_UNIT_OID(Int64.TYPE, UIText.DE("OID der Berichtseinheit"), Symbol.LONG_16) {
        // Every call throws. Per the message, this variable is not to be read from a script.
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            throw new UnsupportedOperationException("Should not be called from script, only from IDE");
        }
    },
    /**
     * The name of the reporting unit.
     */
    REPORTING_UNIT_NAME(Text.TYPE, UIText.DE("Name der Berichtseinheit"), Symbol.TEXT_16) {
        // Every call throws, like REPORTING_UNIT_OID.
        @Override
        public Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext) {
            throw new UnsupportedOperationException("Should not be called from script, only from IDE");
        }
    },
    /**
     * This semicolon ends the constant list. It is required because fields and methods follow.
     */
    ;

    /**
     * Only stored and handed out by getDataType. Nothing here checks that getSystemVariableValue
     * returns a value of this type.
     */
    private final DataType dataType;
    private final UIText displayText;
    private final Symbol symbol;

    /**
     * Every constant passes its declared data type, a non-null display text and an icon symbol.
     */
    SystemVariableType(DataType dataType, @NotNull UIText displayText, Symbol symbol) {
        this.dataType = dataType;
        this.displayText = displayText;
        this.symbol = symbol;
    }

    /**
     * Returns the localized display text, not the constant name. Use name() or valueOf() for
     * lookups and persistence. This text also appears in the exception message of the default
     * setter.
     */
    @Override
    public String toString() {
        return DisplayDataFormatContextManager.toDisplayString(displayText);
    }

    public abstract Data getSystemVariableValue(@NotNull SystemVariableInformation information, SystemVariableQueryContext queryContext);

    /**
     * Writable only where a constant overrides this. Here that is SHOW_INVERSE_RATES and
     * LIMIT_CONVERSION_RATE_DIGITS. All others throw UnsupportedOperationException.
     */
    public void setSystemVariableValue(Data value, SystemVariableQueryContext queryContext) {
        throw new UnsupportedOperationException("Setting of system variable " + this + " is not supported!");
    }

    /**
     * True unless overridden. A constant that overrides setSystemVariableValue should also return
     * false here.
     */
    public boolean isConstant() {
        return true;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    /**
     * Supplies what a query needs beyond SystemVariableInformation.
     */
    public interface SystemVariableQueryContext {
        /**
         * May be null. The UI-backed variables then read as Bool.NIL and ignore writes.
         */
        @Nullable
        UIContext getUIContext();
        /**
         * Used only by MODULE_ID, as the key into the IMDB module map.
         */
        Name getModuleName();
    }

}
