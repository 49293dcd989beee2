package calnolio.api.dashboard.configuration;

import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pairs a state constant of enum type T with an optional data key for reference; the key may be
 * null, the state may not.
 */
public interface ComponentStateConfiguration<T extends Enum>
{
    @NotNull T getState();

    @Nullable DashboardDataKey getReferenceKey();
}
