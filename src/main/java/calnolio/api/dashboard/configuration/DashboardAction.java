/*
 * Single-method interface for a dashboard action that runs against a context and the current
 * stage. It returns a map of named data values and signals failure with ExecutionException.
 */
package calnolio.api.dashboard.configuration;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import ln.base_data.Data;
import ln.base_data.text.Name;

import calnolio.api.dashboard.DashboardStage;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface DashboardAction
{
    /**
     * Führt eine oder mehrere Aktionen aus
     */
    @NotNull Map<Name, Data> execute(DashboardContext iContext, DashboardStage currentStage) throws ExecutionException;
}
