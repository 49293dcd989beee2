/*
 * Declares what a caller supplies about one FI category: the category itself, its element kinds,
 * error tooltip text, and a reference node key and node.
 */
package calnolio.api.dashboard.fidataaccess;

import java.util.List;

import ln.base_data.i18n.UIText;
import ln.base_data.identifier.UUIDable;

import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;

public interface FICategoryHelper {
    FICategory getFICategory();

    List<FICategoryElement> getFICategoryElements();

    UIText getErrorTooltips();

    @NotNull DashboardDataKey createReferenceNodeKey();

    UUIDable getRefNode();
}
