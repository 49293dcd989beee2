/*
 * Implements ComponentStateConfiguration by returning the state and reference key passed to the
 * constructor, held in final fields.
 */
package calnolio.api.dashboard.configuration;

import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultComponentStateConfiguration<T extends Enum> implements ComponentStateConfiguration<T>
{
    private final T state;

    private final DashboardDataKey referenceKey;

    /**
     * The state must not be null, but the reference key may be; the default stage bar settings,
     * for example, pass null here.
     */
    public DefaultComponentStateConfiguration(@NotNull final T iState, @Nullable final DashboardDataKey iReferenceKey)
    {
        state = iState;
        referenceKey = iReferenceKey;
    }

    @Override
    @NotNull
    public T getState()
    {
        return state;
    }

    @Override
    @Nullable
    public DashboardDataKey getReferenceKey()
    {
        return referenceKey;
    }
}
