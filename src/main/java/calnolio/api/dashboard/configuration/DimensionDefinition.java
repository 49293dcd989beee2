/*
 * Describes a dimension by its data key, its name and its list of elements, each of which has a
 * UUID and can be formatted; the dimension is also a symbol owner.
 */
package calnolio.api.dashboard.configuration;

import com.calnolio.lisa.resources.SymbolOwner;

import java.util.List;

import ln.base_data.text.Identifier;

import calnolio.api.dashboard.data.DashboardDataKey;

/**
 * Dimensionsdefinition
 */
public interface DimensionDefinition extends SymbolOwner
{
    DashboardDataKey getDimensionKey();

    List<FormattableUUIDable> getDimensionElements();

    Identifier getDimensionName();
}
