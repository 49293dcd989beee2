// Stand-in for the framework class ln.base_data.i18n.UIText: only the members this project calls.
package ln.base_data.i18n;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.text.Text;

/**
 * A user interface text: a German ({@link #DE}) or language independent ({@link #GLOBAL}) template,
 * whose parameters ({@link #textDE}/{@link #textGlobal} with {@link Builder#param}) are values that are
 * formatted with the format context when the text is formatted.
 */
public class UIText extends Data {
	public static final UIText NIL = new UIText("", Map.of());
	public static final DataType<UIText> TYPE = new DataType<>("UIText", ParameterCategory.TEXT, UIText.class, () -> NIL, UIText::DE);

	@NotNull
	private final String template;
	@NotNull
	private final Map<String, Data> params;

	protected UIText(@NotNull String template, @NotNull Map<String, Data> params) {
		this.template = template;
		this.params = params;
	}

	/** @return a German text. */
	@NotNull
	public static UIText DE(@NotNull String text) {
		return new UIText(text, Map.of());
	}

	/** @return a text that is the same in all languages. */
	@NotNull
	public static UIText GLOBAL(@NotNull String text) {
		return new UIText(text, Map.of());
	}

	/** @return a builder of a German text with parameters such as "%1". */
	@NotNull
	public static Builder textDE(@NotNull String template) {
		return new Builder(template);
	}

	/** @return a builder of a language independent text with parameters such as "%1". */
	@NotNull
	public static Builder textGlobal(@NotNull String template) {
		return new Builder(template);
	}

	/** Builds a {@link UIText} from a template and its parameter values. */
	public static final class Builder {
		private final String template;
		private final Map<String, Data> params = new LinkedHashMap<>();

		private Builder(String template) {
			this.template = template;
		}

		@NotNull
		public Builder param(@NotNull String key, @Nullable Data value) {
			params.put(key, value == null ? Text.NIL : value);
			return this;
		}

		@NotNull
		public UIText build() {
			return new UIText(template, Map.copyOf(params));
		}
	}

	@Override
	@NotNull
	public DataType<? extends UIText> getDataType() {
		return TYPE;
	}

	@Override
	public boolean isNIL() {
		return template.isEmpty();
	}

	@Override
	@NotNull
	public String stringValue() {
		return resolve(DisplayDataFormatContextManager.getDataFormatContext());
	}

	@Override
	@NotNull
	public Text format(@NotNull DataFormatContext context) {
		return Text.valueOf(resolve(context));
	}

	/** Fills in the parameters; at each position the longest matching key wins ("%10" before "%1"). */
	@NotNull
	private String resolve(@NotNull DataFormatContext context) {
		if (params.isEmpty()) {
			return template;
		}
		StringBuilder result = new StringBuilder();
		int i = 0;
		while (i < template.length()) {
			String match = null;
			for (String key : params.keySet()) {
				if (template.startsWith(key, i) && (match == null || key.length() > match.length())) {
					match = key;
				}
			}
			if (match == null) {
				result.append(template.charAt(i++));
			} else {
				result.append(context.format(params.get(match)));
				i += match.length();
			}
		}
		return result.toString();
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && template.equals(((UIText) o).template)
				&& params.equals(((UIText) o).params);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), template, params);
	}
}
