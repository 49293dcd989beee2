/*
 * Lists the financial data categories that a dashboard data key can refer to. Each category
 * carries a display label, the data type of its values, an identifier field type, an optional icon
 * symbol and an optional license module. A chain of constructors fills in defaults, so most
 * constants pass only a label, while the lower, URI-based group carries icons. As a
 * FormatableNode, each constant supplies its label, symbol and one fixed row format.
 */
package calnolio.api.dashboard.fidataaccess;

import com.calnolio.lisa.license.LicenseModule;
import com.calnolio.lisa.widgets.treetable.FormatableNode;

import ln.base_data.DataType;
import ln.base_data.i18n.UIText;
import ln.base_data.identifier.OID;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.num.Int16;
import ln.base_data.other.RowFormat;
import ln.base_data.other.Symbol;
import ln.base_data.uri.URIPath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a list of data categories which can be used for FIDataKeys.
 */
public enum FICategory implements FormatableNode {

  /*
   * ###################### Intern ##################
   */
  InstanceDocumentCollection(UIText.DE("Datenerfassungsmappe"), OID.TYPE, IdentifierFieldDataType.OID, LicenseModule.GROUP_REPORTING),
  /**
   * Four-argument constants that pass a license module use the constructor that defaults the
   * symbol to Symbol.NIL.
   */
  InstanceDocument(UIText.DE("Berichtseinheit einer Datenerfassungsmappe"), OID.TYPE, IdentifierFieldDataType.OID, LicenseModule.GROUP_REPORTING),

  EBalanceInstanceDocumentCollection(UIText.DE("E-Bilanzmappe"), OID.TYPE, IdentifierFieldDataType.OID, LicenseModule.E_BALANCE),
  EBalanceInstanceDocument(UIText.DE("Berichtseinheit einer E-Bilanzmappe"), OID.TYPE, IdentifierFieldDataType.OID, LicenseModule.E_BALANCE),

  /**
   * A label alone resolves to OID.TYPE, IdentifierFieldDataType.OID, Symbol.NIL and no license
   * module.
   */
  Valuationlevel(UIText.DE("Bewertungsebene")),
  Timelevel(UIText.DE("Datenebene")),
  /**
   * Values here are Int16 years, yet the identifier field type stays OID; there is no symbol and
   * no license.
   */
  YearsOfAllTimelevel(UIText.DE("Jahre aller Datenebenen"), Int16.TYPE, IdentifierFieldDataType.OID),

  Company(UIText.DE("Buchungskreis")),
  AccountingHierarchy(UIText.DE("Elemente einer Kontenhierarchie")),
  ConsolidationHierarchy(UIText.DE("Organisationselemente")),
  LegalEntityPartner(UIText.DE("Partner"), OID.TYPE, IdentifierFieldDataType.OID, LicenseModule.FI_BASIS),
  TransactionType(UIText.DE("Bewegungsarten")),

  TransactionCurrency(UIText.DE("Transaktionswährung")),
  DisplayCurrency(UIText.DE("Anzeigewährung")),

  Workspace(UIText.DE("Arbeitsbereich")),
  Attribute(UIText.DE("Attribute")),

  /*
   * ###################### URI ##################
   */
  ValuationlevelURI(UIText.DE("Bewertungsebene"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.VALUATIONLEVEL_16),
  /**
   * URI constants store URIPath values, the URI identifier type and an icon symbol, with no
   * license unless one is given.
   */
  TimelevelURI(UIText.DE("Datenebene"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.TIMELEVEL_16),
  AccountingAreaElementURI(UIText.DE("Buchungskreise"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.RING_BLUE_16),
  ConsolidationAreaElementURI(UIText.DE("Konzerne"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.GROUP_16),
  OrganisationElementURI(UIText.DE("Organisationselemente"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.EARTH_16),
  /**
   * This is the only URI constant with a license requirement, so it calls the full five-argument
   * constructor directly.
   */
  LegalEntityPartnerURI(UIText.DE("Partner"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.LEGALENTITYPARTNER_16, LicenseModule.FI_BASIS),
  TransactionTypeURI(UIText.DE("Bewegungsarten"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.TRANSACTIONTYPE_16),
  LedgerURI(UIText.DE("Bücher"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.VIEW_ALL_ACCOUNTS_16),
  CurrencyURI(UIText.DE("Währung"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.CURRENCY_16),
  UserGroupFolderURI(UIText.DE("Benutzer und Benutzergruppen"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.USER_GROUP),
  DirectoryStructureURI(UIText.DE("Verzeichnisstrukturen"), URIPath.TYPE, IdentifierFieldDataType.URI, Symbol.SQUARE_YELLOW_16);

  private final UIText name;
  private final DataType dataType;
  private final IdentifierFieldDataType identifierFieldDataType;
  /**
   * Null when a constant needs no specific license; only constants that name a LicenseModule set
   * it.
   */
  private final LicenseModule necessaryLicenseModule;
  private final Symbol symbol;

  FICategory(@NotNull UIText name) {
    this(name, OID.TYPE, IdentifierFieldDataType.OID, Symbol.NIL);
  }

  FICategory(@NotNull UIText name, DataType dataType, IdentifierFieldDataType identifierFieldDataType) {
    this(name, dataType, identifierFieldDataType, Symbol.NIL);
  }

  /**
   * The symbol variant sets the license module to null.
   */
  FICategory(@NotNull UIText name, DataType dataType, IdentifierFieldDataType identifierFieldDataType, Symbol symbol) {
    this(name, dataType, identifierFieldDataType, symbol, null);
  }

  FICategory(@NotNull UIText name, DataType dataType, IdentifierFieldDataType identifierFieldDataType, LicenseModule necessaryLicenseModule){
    this(name, dataType, identifierFieldDataType, Symbol.NIL, necessaryLicenseModule);
  }

  /**
   * Every other constructor ends here, so all fields are assigned exactly once, in one place.
   */
  FICategory(@NotNull UIText name, DataType dataType, IdentifierFieldDataType identifierFieldDataType, Symbol symbol, LicenseModule licenseModule){
    this.name = name;
    this.dataType = dataType;
    this.identifierFieldDataType = identifierFieldDataType;
    this.necessaryLicenseModule = licenseModule;
    this.symbol = symbol;
  }

  public DataType getDataType() {
    return dataType;
  }

  /**
   * Return the LicenseModule that is needed for this feature.
   *
   * @return null if no specific module licensed is needed.
   */
  @Nullable
  public LicenseModule getNecessaryLicenseModule() {
    return necessaryLicenseModule;
  }

  @NotNull
  public UIText getName() {
    return name;
  }

  @Override
  public String toString() {
    // The UIText is formatted through the display format context, so this text can differ from
    // name(); use name() or valueOf for a stable identifier.
    return DisplayDataFormatContextManager.toDisplayString(name);
  }

  public IdentifierFieldDataType getIdentifierFieldDataType() {
    return identifierFieldDataType;
  }

  @Override
  public int getRowFormatID() {
    // Every constant uses the same black content row format.
    return RowFormat.FORMAT_CONTENT_BLACK.getRowFormatID();
  }

  @Override
  @NotNull
  public Symbol getSymbol() {
    // Constants without an icon return Symbol.NIL from the constructor defaults.
    return symbol;
  }
}
