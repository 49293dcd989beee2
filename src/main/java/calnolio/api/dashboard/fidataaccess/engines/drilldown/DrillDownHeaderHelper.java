/*
 * Declares the callbacks a drill-down header helper offers: a flag for DMS drill-down support and
 * four methods that add hyperlink, string or day properties at a given index.
 */
package calnolio.api.dashboard.fidataaccess.engines.drilldown;

import ln.base_data.Data;
import ln.source.api.Date;

import org.jetbrains.annotations.NotNull;

public interface DrillDownHeaderHelper {
    boolean supportsDMSDrillDown();

    void addHyperlinkProperty(@NotNull Data label, @NotNull Data value, String dmsID, int index);

    void addHyperlinkProperty(@NotNull Data label, @NotNull Data value, String dmsID, String description, int index);

    void addStringProperty(@NotNull Data value, String functionArea, int index);

    void addDayProperty(@NotNull Data value, Date date, int index);
}
