package calnolio.api.dashboard;

import ln.base_data.Data;
import ln.base_data.num.NumericData;
import ln.base_data.other.Bool;
import ln.base_data.text.Text;
import ln.base_data.text.UnicodeData;
import ln.base_locale.BaseLocaleManager;

import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.ComponentVisibility;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TextTypeConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.context.DashboardTranslationHandler;
import calnolio.api.dashboard.data.DashboardDataProviderListener;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Static helpers that work out usability, visibility and texts of dashboard components from their
 * configuration and data provider values.
 */
public final class DashboardUtil {

	/**
	 * Throws so that the class is never instantiated, not even through reflection.
	 */
	private DashboardUtil() {
		throw new UnsupportedOperationException("No instance necessary");
	}

	/**
	 * Calculates usable state of a component, according to the given configuration.
	 *
	 * @param component     the component whose stage hierarchy is checked for edit mode
	 * @param provider      the data provider for reference values
	 * @param configuration the usability configuration
	 * @param parentUsable  the usable state of the parent
	 * @return the usable state
	 */
	public static boolean isUsable(@NotNull final SwingDashboardComponent component, @NotNull final DataProvider provider, @NotNull final ComponentStateConfiguration<ComponentUsability> configuration, final boolean parentUsable) {
		// An unknown state reaches the default branch and throws instead of returning a value.
		switch (configuration.getState()) {
			case USABLE:
				return true;
			case UNUSABLE:
				return false;
			case AS_PARENT:
				return parentUsable;
			case NOT_AS_PARENT:
				return !parentUsable;
			// Uses the nearest stage above the component; when there is no stage at all the
			// component counts as editing.
			case AS_EDIT_MODE:
				return isEditingInHierarchy(component);
			case NOT_AS_EDIT_MODE:
				return !isEditingInHierarchy(component);
			case REFERENCE:
				// A reference value counts as usable when it is Bool true, a non-zero number, or
				// the text "true" or "USABLE" in any case; null and anything else count as
				// unusable, so NOT_AS_REFERENCE then yields usable.
				return isTruthy(provider.getValue(configuration.getReferenceKey()), "USABLE");
			case NOT_AS_REFERENCE:
				return !isTruthy(provider.getValue(configuration.getReferenceKey()), "USABLE");
			default:
				throw new IllegalStateException("Unknow ComponentUsability: " + configuration.getState());
		}
	}

	/**
	 * Calculates the visibility, according to the given configuration.
	 *
	 * @param provider      the data provider for reference values
	 * @param configuration the visibility configuration
	 * @return the visibility
	 */
	public static boolean isVisible(@NotNull final DataProvider provider, @NotNull final ComponentStateConfiguration<ComponentVisibility> configuration) {
		// AS_PARENT counts as visible here; no parent state is consulted.
		switch (configuration.getState()) {
			case VISIBLE:
			case AS_PARENT:
				return true;
			case INVISIBLE:
				return false;
			case REFERENCE:
				// "VISIBLE" is accepted as well as "USABLE", so one reference value can drive both
				// usability and visibility.
				return isTruthy(provider.getValue(configuration.getReferenceKey()), "USABLE", "VISIBLE");
			case NOT_AS_REFERENCE:
				return !isTruthy(provider.getValue(configuration.getReferenceKey()), "USABLE", "VISIBLE");
			default:
				throw new IllegalArgumentException("Unknown ComponentVisibility: " + configuration.getState());
		}
	}

	/**
	 * Try to read the text to set and notify the listener on changes.
	 *
	 * @param context       the dashboard context
	 * @param configuration describes which text to use
	 * @param component     the host component
	 * @param listener      the listener that should be informed on changes
	 */
	public static void initTextTypeListener(@NotNull final DashboardContext context, @NotNull final TextTypeConfiguration configuration, @NotNull final DashboardElement component, @NotNull final DashboardDataProviderListener listener) {
		// For reference texts, the text is read again whenever the referenced value changes; the
		// listener always receives Text.NIL as the old value.
		if (configuration.getSelectedTextType() == TextType.REFERENCE)
			context.getDataProvider().addDataProviderListener(configuration.getTextReferenceKey(), (oldValue, newValue) -> listener.valuesChanged(Text.NIL, getText(context, configuration, context.getDataProvider(), component)));

		Text text = getText(context, configuration, context.getDataProvider(), component);
		// The locale listener is registered only when the configuration has a text type and the
		// text is not NIL at setup; otherwise the text is never reread on a locale change.
		if (configuration.getSelectedTextType() != TextType.NO_TEXT && text != Text.NIL) {
			final DashboardTranslationHandler.DashboardTranslatable translatable = () -> listener.valuesChanged(Text.NIL, getText(context, configuration, context.getDataProvider(), component));
			context.getDashboardTranslationHandler().addTranslatable(translatable);
			// Fires once right away so the listener gets the current text without waiting for a
			// locale change.
			translatable.localeChanged();
		}
	}

	/**
	 * The context is only used for INHERIT; individual and reference texts are formatted with the
	 * current data format context.
	 */
	public static Text getText(final DashboardContext context, @NotNull final TextTypeConfiguration configuration, @NotNull final DataProvider provider, @NotNull final DashboardElement component) {
		switch (configuration.getSelectedTextType()) {
			case NO_TEXT:
				return Text.NIL;
			case ELEMENT_NAME:
				return Text.TYPE.convert(component.getName());
			case INDIVIDUAL:
				return configuration.getIndividualText().format(BaseLocaleManager.getDataFormatContext());
			case INHERIT:
				return getInheritedText(context, provider, component);
			case REFERENCE:
				return provider.getValue(configuration.getTextReferenceKey()).format(BaseLocaleManager.getDataFormatContext());
			default:
				throw new IllegalArgumentException("Unknown TextType: " + configuration.getSelectedTextType());
		}
	}

	/**
	 * Tries to find the direct parent container for a given {@link DashboardElement}.
	 * The given filter should be a class of a valid DashboardContainerConfiguration
	 *
	 * @param element     the given DashboardElement
	 * @param configClass the Class of a DashboardContainerConfiguration to match as parent
	 * @return the parent container as instance of given configClass
	 * @throws IllegalStateException if there is no parent to match
	 */
	@NotNull
	public static <T extends SwingContainerConfiguration> DashboardElement<T> getParentContainer(DashboardElement<?> element, Class<T> configClass) {
		DashboardElement parentElement = element.getParentElement();

		// Starts at the parent, so the element itself never matches; the class check also accepts
		// subclasses of configClass.
		while (parentElement != null && !configClass.isAssignableFrom(parentElement.getLayoutConfiguration().getClass())) {
			parentElement = parentElement.getParentElement();
		}

		if (parentElement == null)
			throw new IllegalStateException("no container parent found for given element");

		//noinspection unchecked
		return parentElement;
	}

	private static Text getInheritedText(final DashboardContext context, @NotNull final DataProvider provider, @NotNull final DashboardElement component) {
		// Components that are not NameInheritable, or that have no inherit configuration, get no
		// text.
		if (component instanceof NameInheritable) {
			final TextTypeConfiguration inheritTextConfiguration = ((NameInheritable) component).getInheritTextConfiguration(context);
			if (inheritTextConfiguration == null) {
				return Text.NIL;
			}

			switch (inheritTextConfiguration.getSelectedTextType()) {
				case NO_TEXT:
					return Text.NIL;
				case ELEMENT_NAME:
					return Text.TYPE.convert(((NameInheritable) component).getInheritName(context));
				case INDIVIDUAL:
					return inheritTextConfiguration.getIndividualText().format(BaseLocaleManager.getDataFormatContext());
				// Inheritance is resolved only one level deep, so an inherited configuration that
				// itself says INHERIT is rejected.
				case INHERIT:
					throw new IllegalArgumentException("Illegal value: " + component.getClass().getName() + "can not inherit a name");
				case REFERENCE:
					return provider.getValue(inheritTextConfiguration.getTextReferenceKey()).format(BaseLocaleManager.getDataFormatContext());
				default:
					throw new IllegalArgumentException("Unknown TextType: " + inheritTextConfiguration.getSelectedTextType());
			}
		}
		return Text.NIL;
	}

	/**
	 * Example: Bool true, 2.5 and "TRUE" are truthy; 0, Bool false, null and other Data types are
	 * not.
	 */
	private static boolean isTruthy(final Data data, final String... truthyStrings) {
		if (data instanceof Bool) {
			return ((Bool) data).isTrue();
		} else if (data instanceof NumericData) {
			return Double.compare(0, ((NumericData) data).doubleValue()) != 0;
		} else if (data instanceof UnicodeData) {
			final String string = ((UnicodeData) data).stringValue();
			// Boolean.valueOf accepts "true" in any case; any other string must match one of
			// truthyStrings, ignoring case, so "Visible" counts for visibility but not for
			// usability.
			return Boolean.valueOf(string) || containsIgnoreCase(truthyStrings, string);
		} else {
			return false;
		}
	}

	private static boolean containsIgnoreCase(final String[] strings, final String needle) {
		for (final String string : strings) {
			if (string.equalsIgnoreCase(needle)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The first stage found going up the parent containers decides; stages further out are never
	 * consulted.
	 */
	private static boolean isEditingInHierarchy(SwingDashboardComponent component) {
		while (component != null) {
			if (component instanceof DashboardStage) {
				return ((DashboardStage) component).getStageController().isEditing();
			}
			component = component.getParentContainer();
		}
		// With no stage anywhere above, the component counts as editing, so AS_EDIT_MODE gives
		// usable and NOT_AS_EDIT_MODE unusable.
		return true;
	}

}
