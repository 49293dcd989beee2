/*
 * Provides fixed default settings for the stage bar. Title display, history and editing functions
 * all return TRUE, and the look and feel is CALNOLIO. It is usable and visible with no reference
 * keys, and it uses one shared layout constraints object. No getter reads instance state, so every
 * instance answers the same way.
 */
package calnolio.api.dashboard.configuration;

import ln.base_data.num.Int16;
import ln.base_data.other.Bool;

import calnolio.api.dashboard.DashboardComponentLayoutConstraints;
import calnolio.api.dashboard.HorizontalAlignment;
import calnolio.api.dashboard.VerticalAlignment;

import org.jetbrains.annotations.NotNull;

public class DefaultStageBarConfiguration implements StageBarConfiguration
{

    @Override
    public Bool isShowTitleOfCurrentScene()
    {
        return Bool.TRUE;
    }

    @Override
    public Bool isHistoryActivated()
    {
        return Bool.TRUE;
    }

    @Override
    public Bool isEditingFunctionsActivated()
    {
        return Bool.TRUE;
    }

    @Override
    public DashboardComponentLayoutConstraints getLayoutConstraints()
    {
        return DEFAULT_LAYOUT_CONSTRAINTS;
    }

    @NotNull
    @Override
    public StageBarLookAndFeelType getSelectedLookAndFeelType()
    {
        return StageBarLookAndFeelType.CALNOLIO;
    }

    @Override
    @NotNull
    public ComponentStateConfiguration<ComponentUsability> getUsability()
    {
        // A new state object is built on each call, so two calls give equal content but not the
        // same instance; compare the state values, not the references.
        return new DefaultComponentStateConfiguration<ComponentUsability>(ComponentUsability.USABLE, null);
    }

    @Override
    @NotNull
    public ComponentStateConfiguration<ComponentVisibility> getVisibility()
    {
        return new DefaultComponentStateConfiguration<ComponentVisibility>(ComponentVisibility.VISIBLE, null);
    }

    @Override
    public TextTypeConfiguration getTitleConfiguration()
    {
        throw new UnsupportedOperationException("snh - not implemented yet: getTitleConfiguration");
    }

    @Override
    public TextTypeConfiguration getCaptionConfiguration()
    {
        throw new UnsupportedOperationException("snh - not implemented yet: getCaptionConfiguration");
    }

    @Override
    public TextTypeConfiguration getToolTipConfiguration()
    {
        throw new UnsupportedOperationException("snh - not implemented yet: getToolTipConfiguration");
    }

    /**
     * Although it is declared after the methods, this is set when the class loads, before any
     * instance can call getLayoutConstraints. Both fixed-size flags are FALSE, yet the size
     * getters still return 100 for width and 16 for height rather than null.
     */
    private static final DashboardComponentLayoutConstraints DEFAULT_LAYOUT_CONSTRAINTS = new DashboardComponentLayoutConstraints()
    {

        @Override
        public Bool isFixedPreferredWidthSet()
        {
            return Bool.FALSE;
        }

        @Override
        public Int16 getFixedPreferredWidth()
        {
            return Int16.valueOf((short) 100);
        }

        @Override
        public Bool isFixedPreferredHeightSet()
        {
            return Bool.FALSE;
        }

        @Override
        public Int16 getFixedPreferredHeight()
        {
            return Int16.valueOf((short) 16);
        }

        @Override
        public HorizontalAlignment getHorizontalAlignment()
        {
            // Fills the available width and anchors the bar to the bottom.
            return HorizontalAlignment.FILL;
        }

        @Override
        public VerticalAlignment getVerticalAlignment()
        {
            return VerticalAlignment.BOTTOM;
        }

    };
}
