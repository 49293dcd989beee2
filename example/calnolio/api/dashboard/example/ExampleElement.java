/*
 * Implements DashboardElement for an in-memory tree. Each element has its own UUID, a name, a
 * builder, an ordered child list and a parent link set by add. Its configuration is a dynamic
 * proxy from config. The proxy answers each interface method from name/value pairs and works out
 * Computed values from the call's arguments. It handles the Object methods by identity and type
 * name, and otherwise falls back to defaultValue, by method name first, then by return type.
 * collect walks the tree depth first to fill the key lookup used by the panel config.
 */
package calnolio.api.dashboard.example;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ln.base_data.num.Int16;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.other.UUID;
import ln.base_data.text.Name;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardPanel;
import calnolio.api.dashboard.HorizontalAlignment;
import calnolio.api.dashboard.VerticalAlignment;
import calnolio.api.dashboard.builder.DashboardBuilder;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.ComponentVisibility;
import calnolio.api.dashboard.configuration.DashboardElementConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.SingleDimensionDashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One element of the caller's dashboard definition. Its configuration is answered from a map of
 * method names to values; methods not in the map get a neutral default.
 */
public class ExampleElement<T extends DashboardElementConfiguration> implements DashboardElement<T> {

	/**
	 * Made once per instance; createDashboardDataKey builds every key of this element from it.
	 */
	private final UUID uuid = UUID.create();
	private final Name name;
	private final DashboardBuilder<T> builder;
	private final T configuration;
	private final List<ExampleElement<?>> children = new ArrayList<>();
	/**
	 * Stays null for a root such as the theater, and is set only by add.
	 */
	@Nullable
	private ExampleElement<?> parent;

	public ExampleElement(String name, DashboardBuilder<T> builder, Class<T> configurationType, Object... configuration) {
		this.name = Name.valueOf(name);
		this.builder = builder;
		// The proxy is built once here, so the pairs given at construction fix every answer of
		// this element's configuration.
		this.configuration = config(configurationType, configuration);
	}

	/** Adds the children in order and returns this element. */
	public ExampleElement<T> add(ExampleElement<?>... children) {
		for (ExampleElement<?> child : children) {
			// An element added to a second parent is listed by both parents, and parent points at
			// the later one.
			child.parent = this;
			this.children.add(child);
		}
		return this;
	}

	/** A configuration value worked out from the arguments of the call. */
	@FunctionalInterface
	public interface Computed {
		/**
		 * args is the configuration method call's argument array, which is null for a method
		 * without parameters.
		 */
		Object answer(Object[] args) throws Exception;
	}

	/**
	 * A configuration of the given interface answering {@code name, value} pairs (a {@link Computed}
	 * value answers from the call's arguments); other methods get a default by their return type
	 * (FALSE, NIL, no text, visible and usable, empty, null).
	 */
	@SuppressWarnings("unchecked")
	public static <C> C config(Class<C> type, Object... nameValuePairs) {
		Map<String, Object> values = new HashMap<>();
		// Even positions hold names and odd positions hold values. An odd-length array throws
		// ArrayIndexOutOfBoundsException, a non-String name throws ClassCastException, and a
		// repeated name keeps its last value.
		for (int i = 0; i < nameValuePairs.length; i += 2) {
			values.put((String) nameValuePairs[i], nameValuePairs[i + 1]);
		}
		return (C) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			// Matching is by name alone, so a pair answers every overload of that name.
			// containsKey lets an explicit null value be returned instead of a default.
			if (values.containsKey(method.getName())) {
				Object value = values.get(method.getName());
				return value instanceof Computed ? ((Computed) value).answer(args) : value;
			}
			// Only equals, hashCode and toString reach here. Equality is by identity, and toString
			// gives the interface's simple name, such as TextTypeConfiguration.
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0]
						: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
			}
			return defaultValue(method.getName(), method.getReturnType());
		});
	}

	private static Object defaultValue(String methodName, Class<?> type) {
		// These names are answered before the return type is looked at, with visible, usable, and
		// fill on both axes.
		switch (methodName) {
			case "getVisibility":
				return config(calnolio.api.dashboard.configuration.ComponentStateConfiguration.class, "getState", ComponentVisibility.VISIBLE);
			case "getUsability":
				return config(calnolio.api.dashboard.configuration.ComponentStateConfiguration.class, "getState", ComponentUsability.USABLE);
			case "getLayoutConstraints":
				return config(calnolio.api.dashboard.DashboardComponentLayoutConstraints.class,
						"getHorizontalAlignment", HorizontalAlignment.FILL, "getVerticalAlignment", VerticalAlignment.FILL);
			default:
		}
		if (type == Bool.class) {
			return Bool.FALSE;
		} else if (type == Int16.class) {
			return Int16.NIL;
		} else if (type == Int32.class) {
			return Int32.NIL;
		} else if (type == boolean.class) {
			return false;
		} else if (type == int.class) {
			return 0;
		} else if (type == List.class) {
			return List.of();
		} else if (type == Runnable.class) {
			return (Runnable) () -> { };
		} else if (type == calnolio.api.dashboard.configuration.TextTypeConfiguration.class) {
			// Built through config as well, so the default text configuration's own unlisted
			// methods also get defaults.
			return config(type, "getSelectedTextType", TextType.NO_TEXT);
		}
		// Any other return type, including enums, gets null, so a configuration method left
		// unlisted answers null.
		return null;
	}

	@Override
	@NotNull
	public UUID getUUID() {
		return uuid;
	}

	@Override
	@NotNull
	public Name getName() {
		return name;
	}

	@Override
	public boolean isValid() {
		// Every element reports itself valid.
		return true;
	}

	@Override
	@NotNull
	public DashboardBuilder getDashboardBuilder() {
		return builder;
	}

	@Override
	@NotNull
	public T getLayoutConfiguration() {
		return configuration;
	}

	@Override
	@Nullable
	public DashboardElement getParentElement() {
		return parent;
	}

	@Override
	@NotNull
	public Iterator<? extends DashboardElement> getDashboardChildrenIterator(DashboardPanel.DashboardPanelConfig config) {
		// The panel config argument is ignored; children come in the order add received them.
		return children.iterator();
	}

	@Override
	public DashboardDataKey createDashboardDataKey() {
		// A new key object on each call, built under the provider's MODULE from this element's
		// UUID.
		return new SingleDimensionDashboardDataKey(ExampleDataProvider.MODULE, uuid);
	}

	public List<ExampleElement<?>> children() {
		return children;
	}

	@Override
	public String toString() {
		return name.stringValue();
	}

	/** This element and all below it, for the panel config's lookup. */
	public void collect(Map<DashboardDataKey, DashboardElement<?>> elements) {
		// Each element is stored before its children, and only elements in this subtree are
		// included.
		elements.put(createDashboardDataKey(), this);
		children.forEach(child -> child.collect(elements));
	}
}
