package calnolio.api.dashboard.configuration;

import calnolio.api.dashboard.DashboardComponentLayoutConstraints;

import org.jetbrains.annotations.NotNull;

/**
 * The generic interface for a configuration of objects that are represented by swing components in the user interface like panels and fields.
 *
 * @param <T> The type of the look and feel type.
 */
public interface SwingDashboardElementConfiguration<T extends LookAndFeelType> extends DashboardElementConfiguration {


   /**
    * The usability configuration.
    *
    * @return The usability configuration.
    */
   public @NotNull ComponentStateConfiguration<ComponentUsability> getUsability();


   /**
    * The visibility configuration.
    *
    * @return The visibility configuration.
    */
   public @NotNull ComponentStateConfiguration<ComponentVisibility> getVisibility();


   /**
    * Returns the layout constraints to be applied to the swing component.
    *
    * @return the layout constraints to be applied to the swing component.
    */
   public DashboardComponentLayoutConstraints getLayoutConstraints();


   /**
    * Return the look and feel type, which encapsulates only the actual user interface design of this component.
    * 
    * @return the look and feel type, which encapsulates only the actual user interface design of this component.
    */
   public @NotNull T getSelectedLookAndFeelType();

}
