// Stand-in for the framework class ln.base_data.i18n.UIName: only the members this project calls.
package ln.base_data.i18n;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A user interface name (of a column, category ...). */
public class UIName extends UIText {
	public static final UIName NIL = new UIName("");
	public static final DataType<UIName> TYPE = new DataType<>("UIName", ParameterCategory.TEXT, UIName.class, () -> NIL, UIName::DE);

	protected UIName(@NotNull String text) {
		super(text, Map.of());
	}

	/** @return a German text. */
	@NotNull
	public static UIName DE(@NotNull String text) {
		return new UIName(text);
	}

	/** @return a text that is the same in all languages. */
	@NotNull
	public static UIName GLOBAL(@NotNull String text) {
		return new UIName(text);
	}

	@Override
	@NotNull
	public DataType<UIName> getDataType() {
		return TYPE;
	}
}
