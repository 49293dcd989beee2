/*
 * Wraps another SwingContainerConfiguration and answers every interface method by calling the same
 * method on it, returning the result unchanged. The wrapper keeps no state of its own beyond the
 * wrapped object, so all values reflect the delegate at call time. Because the class and its
 * methods are not final, a subclass can override single methods to change one setting and leave
 * the rest forwarded.
 */
package calnolio.api.dashboard.configuration;

import java.util.List;

import ln.base_data.num.Int32;
import ln.base_data.other.Bool;

import calnolio.api.dashboard.DashboardComponentLayoutConstraints;

import org.jetbrains.annotations.NotNull;

/**
 * An implementation for a Proxy Design Pattern for a SwingContainerConfiguration
 *
 */

public class SwingContainerConfigurationDelegate implements SwingContainerConfiguration {

   /*
    * the delegate object whom we forward all calls
    */
   private final SwingContainerConfiguration delegate;

   /**
    * No null check is done here, so a null delegate only fails with a NullPointerException on the
    * first forwarded call.
    */
   public SwingContainerConfigurationDelegate(final SwingContainerConfiguration delegate) {
      this.delegate = delegate;
   }

   @Override
   public @NotNull ContainerLayoutType getSelectedContainerLayoutType() {
      return this.delegate.getSelectedContainerLayoutType();
   }

   @Override
   public Bool isUseHorizontalScrollbar() {
      return this.delegate.isUseHorizontalScrollbar();
   }

   @Override
   public Bool isUseVerticalScrollbar() {
      return this.delegate.isUseVerticalScrollbar();
   }

   @Override
   public Bool isToggable() {
      return this.delegate.isToggable();
   }

   @Override
   public List<Int32> getFillableNodes() {
      return this.delegate.getFillableNodes();
   }

   @Override
   public Bool isColumnWidthEditable() {
      return this.delegate.isColumnWidthEditable();
   }

   @Override
   public Bool isDividerLocationSavable() {
      return this.delegate.isDividerLocationSavable();
   }


   /**
    * Inherited from SwingDashboardElementConfiguration, forwarded the same way as the
    * container-specific settings above.
    */
   @Override
   public DashboardComponentLayoutConstraints getLayoutConstraints() {
      return this.delegate.getLayoutConstraints();
   }

   @Override
   public @NotNull ContainerLookAndFeelType getSelectedLookAndFeelType() {
      return this.delegate.getSelectedLookAndFeelType();
   }

   @Override
   public @NotNull ComponentStateConfiguration<ComponentUsability> getUsability() {
      return this.delegate.getUsability();
   }

   @Override
   public @NotNull ComponentStateConfiguration<ComponentVisibility> getVisibility() {
      return this.delegate.getVisibility();
   }

   /**
    * The three text configurations are passed through as they are, with no fallback when the
    * delegate returns null.
    */
   @Override
   public TextTypeConfiguration getTitleConfiguration() {
      return this.delegate.getTitleConfiguration();
   }


   @Override
   public TextTypeConfiguration getCaptionConfiguration() {
      return this.delegate.getCaptionConfiguration();
   }

   @Override
   public TextTypeConfiguration getToolTipConfiguration() {
      return this.delegate.getToolTipConfiguration();
   }


}
