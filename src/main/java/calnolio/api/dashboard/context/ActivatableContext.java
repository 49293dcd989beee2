/*
 * Contract for a context that supplies a UI context and a data provider, and switches a set of
 * registered components on and off.
 */
package calnolio.api.dashboard.context;

import com.calnolio.lisa.ui.UIContext;

import calnolio.api.dashboard.ActivatableDashboardComponent;
import calnolio.api.dashboard.fidataaccess.DataProvider;

public interface ActivatableContext {

	UIContext getUIContext();

	DataProvider getDataProvider();

	void addActivatableComponent(ActivatableDashboardComponent component);

	void activate();

	void deactivate();

}
