/*
 * Lists the detail breakdowns for balance tables. Each has a localized name, a structure I/O name,
 * a flag for whether a debit or credit side is required, the data type of its values, and the
 * other outlines it fits with. Fit is only declared one way: POSTINGS lists ACCOUNTS, but ACCOUNTS
 * lists nothing.
 */
package calnolio.api.dashboard.configuration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ln.base_data.DataType;
import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Accounts;
import ln.base_data.other.Items;
import ln.base_data.other.Postings;
import ln.base_data.other.TransactionCurrencyAccounts;
import ln.base_data.other.TransactionCurrencyValues;

import org.jetbrains.annotations.NotNull;

/**
 * Aufriss für Bestandstabellen
 */
public enum DetailOutline
{
    /**
     * NONE has a null data type and no compatible outlines, so getDataType can return null.
     */
    NONE(UIName.GLOBAL("-"), "", false, null),
    ITEMS(UIName.DE("Einzelposten"), "Items", false, Items.NIL.getDataType()),
    ACCOUNTS(UIName.DE("Kontennachweis"), "Accounts", true, Accounts.NIL.getDataType()),
    TRANSACTION_CURRENCY_VALUES(UIName.DE("Wert je TW"), "TCValues", true, TransactionCurrencyValues.NIL.getDataType()),
    TRANSACTION_CURRENCY_ACCOUNTS(UIName.DE("Kontennachweis je TW"), "TCAccounts", true, TransactionCurrencyAccounts.NIL.getDataType(), TRANSACTION_CURRENCY_VALUES, ACCOUNTS),
    POSTINGS(UIName.DE("Einzelbeleg mit Kontennachweis"), "Postings", true, Postings.NIL.getDataType(), TRANSACTION_CURRENCY_VALUES, TRANSACTION_CURRENCY_ACCOUNTS, ACCOUNTS);

    private final UIName displayName;
    private final String structureIOName;
    private final boolean debitCreditObligatory;
    /**
     * Filled once in the constructor from the varargs and not changed afterwards; an empty varargs
     * leaves it empty.
     */
    private final Set<DetailOutline> compatibleOutlines = new HashSet<>();
    private final DataType dataType;

    private DetailOutline(@NotNull final UIName iDisplayName, final String iStructureIOName, final boolean iDebitCreditObligatory, final DataType iDataType,
                          final DetailOutline... outline)
    {
        displayName = iDisplayName;
        structureIOName = iStructureIOName;
        debitCreditObligatory = iDebitCreditObligatory;
        compatibleOutlines.addAll(Arrays.asList(outline));
        dataType = iDataType;
    }

    public String toString()
    {
        return DisplayDataFormatContextManager.toDisplayString(displayName);
    }

    @NotNull
    public UIName getName()
    {
        return displayName;
    }

    public boolean isNone()
    {
        return this == NONE;
    }

    public String getStructureIOName()
    {
        return structureIOName;
    }

    public boolean isDebitCreditObligatory()
    {
        return debitCreditObligatory;
    }

    /**
     * An outline always fits itself; otherwise only the outlines listed at construction count. For
     * example, POSTINGS.isOtherDetailOutlineCompatible(ACCOUNTS) is true, but
     * ACCOUNTS.isOtherDetailOutlineCompatible(POSTINGS) is false. Passing null gives false,
     * because HashSet.contains(null) finds no entry.
     */
    public boolean isOtherDetailOutlineCompatible(final DetailOutline iOutline)
    {
        return this == iOutline || compatibleOutlines.contains(iOutline);
    }

    public DataType getDataType()
    {
        return dataType;
    }
}
