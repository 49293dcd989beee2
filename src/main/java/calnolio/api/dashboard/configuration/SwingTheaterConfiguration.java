package calnolio.api.dashboard.configuration;

/**
 * The configuration for a theater setting.
 */
public interface SwingTheaterConfiguration extends SwingContainerConfiguration, TheaterConfiguration {

}
