package calnolio.api.dashboard;

import ln.base_data.num.Int16;
import ln.base_data.other.Bool;

/**
 * Collection of layout constraints which are supported by the dashboard and therefore
 * configurable for dashboard components.
 */
public interface DashboardComponentLayoutConstraints {

    /**
     * Indicates whether a fixed preferred width is set.
     *
     * @return a Bool indicating if a fixed preferred width is set
     */
    Bool isFixedPreferredWidthSet();


    /**
     * Returns the currently set fixed preferred width of this component.
     *
     * @return the fixed preferred width
     */
    Int16 getFixedPreferredWidth();


    /**
     * Indicates whether a fixed preferred height is set.
     *
     * @return a Bool indicating if a fixed preferred height is set
     */
    Bool isFixedPreferredHeightSet();


    /**
     * Returns the currently set fixed preferred height of this component.
     *
     * @return the fixed preferred height
     */
    Int16 getFixedPreferredHeight();


    /**
     * Horizontal placement of the component; NONE is a separate value from FILL.
     */
    HorizontalAlignment getHorizontalAlignment();

    /**
     * Vertical placement of the component, counterpart to getHorizontalAlignment.
     */
    VerticalAlignment getVerticalAlignment();

}
