/*
 * Narrows DataProvider.DataProviderListener to Data values and adds no members of its own.
 */
package calnolio.api.dashboard.data;

import ln.base_data.Data;

import calnolio.api.dashboard.fidataaccess.DataProvider;

public interface DashboardDataProviderListener extends DataProvider.DataProviderListener<Data> {

}
