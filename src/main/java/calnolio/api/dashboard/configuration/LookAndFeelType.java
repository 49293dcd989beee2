/*
 * A marker interface with no methods that links the style enums of the dashboard element settings.
 */
package calnolio.api.dashboard.configuration;

public interface LookAndFeelType
{
}
