/*
 * Registers an ExternalAccessManager whose getLicense queries a caller-given Supplier on every
 * call. Everything else is inherited from EmptyExternalAccessManager. Instances are created only
 * through the builder's factory lambda, which is registered under APPLICATION_COMPONENT_ID.
 */
package calnolio.api.dashboard.fidataaccess;

import com.calnolio.lisa.license.License;

import java.util.function.Supplier;

import ln.application.spi.ApplicationComponentBuilder;
import ln.application.spi.DefaultApplicationComponentBuilder;

import org.jetbrains.annotations.NotNull;

public class LicenseSupplierExternalAccessManager extends EmptyExternalAccessManager {
	private final Supplier<License> licenseSupplier;

	private LicenseSupplierExternalAccessManager(final Supplier<License> licenseSupplier) {
		this.licenseSupplier = licenseSupplier;
	}

	public static ApplicationComponentBuilder createApplicationComponentBuilder(final Supplier<License> licenseSupplier) {
		return new DefaultApplicationComponentBuilder(APPLICATION_COMPONENT_ID, true, () -> new LicenseSupplierExternalAccessManager(licenseSupplier));
	}

	@Override
	public @NotNull License getLicense() {
		return licenseSupplier.get();
	}
}
