/*
 * Passes locale changes from the global locale manager on to the dashboard parts registered here.
 */
package calnolio.api.dashboard.context;

import com.calnolio.lisa.locale.Localizable;
import com.calnolio.lisa.locale.UILocaleManager;

import java.util.ArrayList;
import java.util.List;

public class DashboardTranslationHandler implements Localizable {

    public interface DashboardTranslatable {
        void localeChanged();
    }

    /**
     * A plain list: an object added twice gets two calls, and remove drops only one of its
     * entries.
     */
    private final List<DashboardTranslatable> translatables = new ArrayList<>();

    public DashboardTranslationHandler() {
        // Registers itself with the locale manager during construction, so localeChanged calls
        // arrive without further setup.
        UILocaleManager.getInstance().addLocalizableWeakReference(this);
    }

    public void localeChanged() {
        // Forwards to translatables in registration order.
        translatables.forEach(DashboardTranslatable::localeChanged);
    }

    public void addTranslatable(DashboardTranslatable translatable) {
        this.translatables.add(translatable);
    }

    public void removeTranslatable(DashboardTranslatable translatable) {
        this.translatables.remove(translatable);
    }

}
