package calnolio.api.dashboard.fidataaccess;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.lisa.license.License;
import com.calnolio.lisa.widgets.combobox.TreeSelectionField;

import java.util.Map;

import javax.swing.SwingUtilities;

import ln.application.Application;
import ln.base_data.i18n.UIName;

import calnolio.api.dashboard.context.DefaultDashboardContext;
import calnolio.api.dashboard.example.ExampleDataProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 28: the external access manager as the host registers it, and the sub-model access of its FI data model access. */
public class ExternalAccessManagerTest {

	static final String SUB_MODEL_KEY = "urn:test:submodel";

	/** Listed in META-INF/services of the tests. */
	public static class SubModelProvider implements SubModelAccessProviderService {
		static final FIDataSubModelAccess ACCESS = new FIDataSubModelAccess() {
		};

		@Override
		public Map<String, FIDataSubModelAccess> getSubModelAccess() {
			return Map.of(SUB_MODEL_KEY, ACCESS);
		}

		@Override
		public Map<String, FIDataSubModelAccess> getEmptySubModelAccess() {
			return Map.of(SUB_MODEL_KEY, ACCESS);
		}
	}

	/** The host's licence, handed in through its supplier. */
	private final License license = new License() {
	};

	@BeforeEach
	void registerAsTheHostDoes() {
		Application.registerApplicationComponentBuilder(LicenseSupplierExternalAccessManager.createApplicationComponentBuilder(() -> license));
	}

	@AfterEach
	void shutdown() {
		Application.shutdown();
	}

	@Test
	void subModelAccessOfAListedProviderIsFoundByItsKeyAndAnUnknownKeyThrows() {
		FIDataModelAccess<?> access = ExternalAccessManager.getInstance().getFIDataModelAccess(IdentifierFieldDataType.OID);
		assertSame(SubModelProvider.ACCESS, access.getSubModelAccess(SUB_MODEL_KEY));
		assertThrows(IllegalArgumentException.class, () -> access.getSubModelAccess("urn:test:unknown"));
	}

	@Test
	void thePlaceholderSelectionFieldFollowsTheContextsActivation() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DefaultDashboardContext context = new DefaultDashboardContext(null, new ExampleDataProvider(), null, null, null, null,
					UIName.DE("Test"), false, null);
			TreeSelectionField field = (TreeSelectionField) ExternalAccessManager.getInstance().getFIDataModelAccess(IdentifierFieldDataType.OID)
					.createSelectionFieldForInputFieldElement(context, context.getDataProvider(), null, null);
			context.activate();
			context.deactivate();
			assertFalse(field.isActivated());
			context.activate();
			assertTrue(field.isActivated());
		});
	}
}
