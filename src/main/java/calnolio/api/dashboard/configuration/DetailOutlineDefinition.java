/*
 * Combines a chosen detail outline with its debit or credit side and its aggregation type.
 */
package calnolio.api.dashboard.configuration;

/**
 * Definition für ein DetailOutline
 */
public interface DetailOutlineDefinition
{
    DetailOutline getDetailOutline();

    DebitCreditType getDebitCreditType();

    AggregationType getAggregationType();
}
