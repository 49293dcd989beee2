/*
 * Enumerates the kinds of nodes that can appear in the FI category trees. Each constant pairs a
 * German UIText label with a Symbol icon. Through FormatableNode, the tree table asks each
 * constant for its icon via getSymbol and for its row format via getRowFormatID. toString renders
 * the label through DisplayDataFormatContextManager. Labels repeat across constants, such as the
 * many folder and sum row kinds, so code must tell constants apart by identity and never by their
 * shown text.
 */
package calnolio.api.dashboard.fidataaccess;

import com.calnolio.lisa.widgets.treetable.FormatableNode;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.RowFormat;
import ln.base_data.other.Symbol;

import org.jetbrains.annotations.NotNull;

/**
 * Constants follow declaration order, so ordinal() and values() follow the grouping below.
 * Inserting a constant in the middle shifts the ordinal of every later one.
 */
public enum FICategoryElement implements FormatableNode {

    //Buchungskreise
    AccountingArea(UIText.DE("Buchungskreis"), Symbol.RING_BLUE_16),
    ConsolidationAccountingArea(UIText.DE("Buchungskreis für Konsolidierungsbuchungen"), Symbol.RING_RED_16),
    BusinessUnit(UIText.DE("Kostenstelle"), Symbol.BUSINESS_UNIT_16),
    BusinessUnitGroup(UIText.DE("Kostenstellengruppe"), Symbol.BUSINESS_UNIT_GROUP_16),
    /**
     * BusinessUnitSubTotal, ConsolidationUnitSubTotal, SumRow and OrganisationSubTotal have the
     * same label and the same icon. They look identical on screen, and only the enum constant
     * separates them.
     */
    BusinessUnitSubTotal(UIText.DE("Summenzeile"), Symbol.SIGN_EQUAL_16),
    /**
     * AccountingAreaFolder, ConsolidationAreaFolder, LegalEntityPartnerFolder,
     * ValuationLevelFolder, LedgerFolder, OrganisationFolder, CurrencyFolder and UserFolder all
     * share this label and FOLDER_16. The dummy Folder constant has the same label but carries
     * Symbol.NIL.
     */
    AccountingAreaFolder(UIText.DE("Ordner"), Symbol.FOLDER_16),

    //Konzerne
    Group(UIText.DE("Konzern"), Symbol.GROUP_16),
    ConsolidationDimension(UIText.DE("Konsolidierungsdimension"), Symbol.FOLDER_GREEN_16),
    /**
     * Uses the same icon as ConsolidationUnit, ConsolidationUnitReference and
     * ConsolidationUnitStornoReference.
     */
    ConsolidationDimensionElement(UIText.DE("Konsolidierungsdimensionselement"), Symbol.RING_BLUE_INNER_BLUE_16),
    ConsolidationArea(UIText.DE("Konsolidierungskreis"), Symbol.CONSOLIDATIONCIRCLE_16),
    ConsolidationUnitGroup(UIText.DE("Konsolidierungseinheitengruppe"), Symbol.FOLDER_BLUE_16),
    ConsolidationUnit(UIText.DE("Konsolidierungseinheit"), Symbol.RING_BLUE_INNER_BLUE_16),
    ConsolidationUnitSubTotal(UIText.DE("Summenzeile"), Symbol.SIGN_EQUAL_16),
    ConsolidationAreaFolder(UIText.DE("Ordner"), Symbol.FOLDER_16),

    //Partner
    LegalEntityPartner(UIText.DE("Partner"), Symbol.LEGALENTITYPARTNER_16),
    /**
     * The arguments to createCascadingSymbol are evaluated once, when the enum class initialises.
     * Each composite icon is therefore built a single time and shared by every use of the
     * constant.
     */
    DefaultLegalEntityPartner(UIText.DE("Standard-Partner"), Symbol.createCascadingSymbol(Symbol.LEGALENTITYPARTNER_16, Symbol.DEFAULT_16)),
    QueryLegalEntityPartner(UIText.DE("Wertabfrage-Partner"), Symbol.createCascadingSymbol(Symbol.LEGALENTITYPARTNER_16, Symbol.VIEW_OVERLAY)),
    LegalEntityPartnerFolder(UIText.DE("Ordner"), Symbol.FOLDER_16),
    LegalEntityPartnerGroup(UIText.DE("Partnergruppe"), Symbol.BULLET_RED_16),

    //Bewertungsebenen
    ValuationLevel(UIText.DE("Bewertungsebene"), Symbol.VALUATIONLEVEL_16),
    ValuationLevelConsolidation(UIText.DE("Bewertungsebene für Konsolidierungsbuchungen"), Symbol.createCascadingSymbol(Symbol.VALUATIONLEVEL_16, Symbol.SMALL_BULLET_RED_16)),
    ValuationLevelGroup(UIText.DE("Bewertungsebenengruppe"), Symbol.VALUATIONLEVELGROUP_16),
    ValuationLevelGroupWithoutConsolidation(UIText.DE("Bewertungsebenengruppen ohne Bewertungsebenen für Konsolidierungsbuchungen"), Symbol.VALUATIONLEVELGROUP_16),
    /**
     * Differs from ValuationLevelGroupWithoutConsolidation only by the red bullet overlay. This
     * mirrors how ValuationLevelConsolidation differs from ValuationLevel.
     */
    ValuationLevelGroupWithConsolidation(UIText.DE("Bewertungsebenengruppen mit Bewertungsebenen für Konsolidierungsbuchungen"), Symbol.createCascadingSymbol(Symbol.VALUATIONLEVELGROUP_16, Symbol.SMALL_BULLET_RED_16)),
    ValuationLevelFolder(UIText.DE("Ordner"), Symbol.FOLDER_16),

    //Positionen
    PositionIDE(UIText.DE("Position"), Symbol.BULLET_BLUE_16),
    SaldoSwitchPosition(UIText.DE("Saldowechselposition"), Symbol.createCascadingSymbol(Symbol.BULLET_BLUE_16, Symbol.SALDOSWITCH_16)),

    //Konten
    AccountIDE(UIText.DE("Konto"), Symbol.ACCOUNT_SALDO_END_16),
    SaldoSwitchAccount(UIText.DE("Saldowechselkonto"), Symbol.createCascadingSymbol(Symbol.ACCOUNT_SALDO_END_16, Symbol.SALDOSWITCH_16)),
    CarriedForwardAccount(UIText.DE("Übertragskonto"), Symbol.ACCOUNT_SALDO_END_16),
    DeltaCurrencyAccount(UIText.DE("Delta-Währungskonto"), Symbol.createCascadingSymbol(Symbol.ACCOUNT_SALDO_END_16, Symbol.ACCOUNT_TECHNICAL_16)),
    /**
     * CarriedForwardAccount and PositionAccount reuse AccountIDE's plain icon, so only their
     * labels tell them apart from it.
     */
    PositionAccount(UIText.DE("Positionskonto"), Symbol.ACCOUNT_SALDO_END_16),

    //Formeln
    Formula(UIText.DE("Formel"), Symbol.BUSINESSEVENT_FORM),

    TimeLine(UIText.DE("Zeitreihe"), Symbol.SORT_16),

    SumRow(UIText.DE("Summenzeile"), Symbol.SIGN_EQUAL_16),
    LedgerFolder(UIText.DE("Ordner"), Symbol.FOLDER_16),

    Reference(UIText.DE("Referenz"), Symbol.createCascadingSymbol(Symbol.BULLET_BLUE_16, Symbol.REFERENCE_16)),

    //dummy elements
    Position(UIText.DE("Position"), Symbol.NIL),
    /**
     * Account and Position share their labels with AccountIDE and PositionIDE but carry Symbol.NIL
     * instead of an icon.
     */
    Account(UIText.DE("Konto"), Symbol.NIL),

    //Referenzen
    AccountingAreaReference(UIText.DE("Referenz auf Buchungskreis"),Symbol.RING_BLUE_16),
    /**
     * The constants from AccountingAreaReference to SubTotalReference each reuse the icon of the
     * element they refer to, so only the label marks a node as a reference.
     */
    ConsolidationAccountingAreaReference(UIText.DE("Referenz auf Buchungskreis für Konsolidierungsbuchungen"),Symbol.RING_RED_16),
    BusinessUnitGroupReference(UIText.DE("Referenz auf Kostenstellengruppe"),Symbol.BUSINESS_UNIT_GROUP_16),
    BusinessUnitReference(UIText.DE("Referenz auf Kostenstelle"),Symbol.BUSINESS_UNIT_16),
    ConsolidationAreaReference(UIText.DE("Referenz auf Konsolidierungskreis"), Symbol.CONSOLIDATIONCIRCLE_16),
    ConsolidationUnitGroupReference(UIText.DE("Referenz auf Konsolidierungseinheitengruppe"), Symbol.FOLDER_BLUE_16),
    ConsolidationUnitReference(UIText.DE("Referenz auf Konsolidierungseinheit"), Symbol.RING_BLUE_INNER_BLUE_16),
    ConsolidationUnitStornoReference(UIText.DE("Referenz auf Konsolidierungseinheit - Stornierung"), Symbol.RING_BLUE_INNER_BLUE_16),
    SubTotalReference(UIText.DE("Referenz auf Summenzeile"), Symbol.SIGN_EQUAL_16),
    ResidualValue(UIText.DE("Residualgröße"),Symbol.RESIDUAL_VALUE_DOUBLE_BLUE_RING_RED_ARROW),

    //rein organisatorische Strukturknoten
    OrganisationGroup(UIText.DE("Organisationsgruppe"), Symbol.createCascadingSymbol(Symbol.TRIANGLE_YELLOW_16, Symbol.TRIANGLE_GREEN_16)),
    OrganisationSubTotal(UIText.DE("Summenzeile"), Symbol.SIGN_EQUAL_16),
    OrganisationFolder(UIText.DE("Ordner"), Symbol.FOLDER_16),

    //dummy elements
    ReferencesInConsolidation(UIText.DE("Referenz auf Buchungskreis, Kostenstelle, Kostenstellengruppe"), Symbol.NIL),
    ConsolidationGroup(UIText.DE("Organisationsgruppe"), Symbol.NIL),
    ReferencesInConso2(UIText.DE("Referenz auf Konsolidierungskreis, Konsolidierungseinheit, Konsolidierungseinheitengruppe"), Symbol.NIL),

    //Bewegungsartenkategorien

    TransactionTypeCategory(UIText.DE("Bewegungsartenkategorie"), Symbol.DEFAULT_TRANSACTION_CATEGORY_16),
    TransactionTypeGroup(UIText.DE("Bewegungsartengruppe"), Symbol.FOLDER_16),

    //Bewegungsarten
    TransactionType(UIText.DE("Bewegungsart"), Symbol.TRANSACTIONTYPE_16),

    //Sonderbewegungsarten
    DefaultTransactionType(UIText.DE("Standardbewegungsart"), Symbol.createCascadingSymbol(Symbol.TRANSACTIONTYPE_16, Symbol.DEFAULT_16)),
    CurrencyTransactionType(UIText.DE("Bewegungsart für die Währungsumrechnung von Bestandskonten"), Symbol.createCascadingSymbol(Symbol.TRANSACTIONTYPE_16, Symbol.CREATED_BY_SYSTEM)),
    QueryTransactionType(UIText.DE("Bewegungsart für die Wertabfrage"), Symbol.createCascadingSymbol(Symbol.TRANSACTIONTYPE_16, Symbol.VIEW_OVERLAY)),

    //dummy element
    TransactionTypeElement(UIText.DE("Bewegungsarten"), Symbol.NIL),


    //Datenebenen
    ActualTimeLevel(UIText.DE("Ist-Datenebene"), Symbol.TIMELEVEL_16),
    PlanningTimeLevel(UIText.DE("Plan-Datenebene"), Symbol.TIMELEVEL_16),
    ClosedPlanningTimeLevel(UIText.DE("Geschlossene Plan-Datenebenen"), Symbol.createCascadingSymbol(Symbol.TIMELEVEL_16, Symbol.SMALL_LOCK_16)),
    /**
     * Closed and archived planning levels use the same lock overlay icon, so only their labels
     * separate them.
     */
    ArchivedPlanningTimeLevel(UIText.DE("Archivierte Plan-Datenebenen"), Symbol.createCascadingSymbol(Symbol.TIMELEVEL_16, Symbol.SMALL_LOCK_16)),

    //dummy elements
    Folder(UIText.DE("Ordner"), Symbol.NIL),
    TimeLevel(UIText.DE("Datenebenen"), Symbol.NIL),

    DisplayCurrency(UIText.DE("Anzeigewährung"), Symbol.CURRENCY_16),
    /**
     * DefaultDisplayCurrency, AllTransactionCurrency and DefaultTransactionCurrency all combine
     * CURRENCY_16 with VIEW_OVERLAY and look identical.
     */
    DefaultDisplayCurrency(UIText.DE("Wertabfrage - Standardanzeigewährung"), Symbol.createCascadingSymbol(Symbol.CURRENCY_16, Symbol.VIEW_OVERLAY)),
    AllTransactionCurrency(UIText.DE("Wertabfrage - alle Transaktionswährungen"), Symbol.createCascadingSymbol(Symbol.CURRENCY_16, Symbol.VIEW_OVERLAY)),
    DefaultTransactionCurrency(UIText.DE("Standardtransaktionswährung"), Symbol.createCascadingSymbol(Symbol.CURRENCY_16, Symbol.VIEW_OVERLAY)),
    TransactionCurrency(UIText.DE("Transaktionswährung"), Symbol.CURRENCY_16),
    CurrencyConversion(UIText.DE("Wechselkurstabelle"), Symbol.CURRENCY_16),
    CurrencyFolder(UIText.DE("Ordner"), Symbol.FOLDER_16),

    User(UIText.DE("Benutzer"), Symbol.USER_MAIN),
    UserGroup(UIText.DE("Benutzergruppe"), Symbol.USER_GROUP),
    UserFolder(UIText.DE("Ordner"), Symbol.FOLDER_16),

    DirectoryStructure(UIText.DE("Verzeichnisstruktur"),Symbol.FOLDER_16);



    /**
     * Label returned by getNameData and formatted by toString.
     */
    @NotNull
    private final UIText displayName;

    /**
     * Icon returned by getSymbol. In this code it is assigned only in the constructor.
     */
    @NotNull
    private Symbol symbol;

    @Override
    public String toString() {
        // Formats the label on every call instead of caching a string, so the result comes from
        // whatever the manager produces at that moment.
        return DisplayDataFormatContextManager.toDisplayString(displayName);
    }

    /**
     * Runs once per constant during class initialisation and stores the arguments as given.
     */
    FICategoryElement(@NotNull final UIText displayName, @NotNull final Symbol symbol) {
        this.displayName = displayName;
        this.symbol = symbol;
    }

    @NotNull
    public Data getNameData() {
        // Returns the UIText itself as Data, not the formatted string that toString produces.
        return displayName;
    }

    @Override
    public int getRowFormatID() {
        // The same black content format applies to every constant. FIDataModelSelectionFieldNode,
        // by contrast, chooses a format per node kind.
        return RowFormat.FORMAT_CONTENT_BLACK.getRowFormatID();
    }

    @Override
    @NotNull
    public Symbol getSymbol() {
        return symbol;
    }
}
