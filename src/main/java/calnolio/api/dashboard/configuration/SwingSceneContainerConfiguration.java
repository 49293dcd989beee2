package calnolio.api.dashboard.configuration;

/**
 * The configuration for a scene container setting.
 *
 */
public interface SwingSceneContainerConfiguration extends SwingContainerConfiguration, SceneConfiguration {

}
