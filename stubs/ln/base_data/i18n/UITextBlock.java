// Stand-in for the framework class ln.base_data.i18n.UITextBlock: only the members this project calls.
package ln.base_data.i18n;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A user interface text of several lines or sentences. */
public class UITextBlock extends UIText {
	public static final UITextBlock NIL = new UITextBlock("");
	public static final DataType<UITextBlock> TYPE = new DataType<>("UITextBlock", ParameterCategory.TEXT, UITextBlock.class, () -> NIL, UITextBlock::DE);

	protected UITextBlock(@NotNull String text) {
		super(text, Map.of());
	}

	/** @return a German text. */
	@NotNull
	public static UITextBlock DE(@NotNull String text) {
		return new UITextBlock(text);
	}

	@Override
	@NotNull
	public DataType<UITextBlock> getDataType() {
		return TYPE;
	}
}
