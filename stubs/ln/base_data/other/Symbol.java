// Stand-in for the framework class ln.base_data.other.Symbol: only the members this project calls.
package ln.base_data.other;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/**
 * The id of an icon (see {@link ln.base_data.IconService}). Plain ids are names such as "FOLDER_16"
 * (the suffix gives the size); a cascading symbol is "base+overlay", a multi symbol "a|b".
 */
public final class Symbol extends SimpleData<String> {
	static final String CASCADE = "+";
	static final String MULTI = "|";
	public static final Symbol NIL = new Symbol(null);
	public static final DataType<Symbol> TYPE = new DataType<>("Symbol", ParameterCategory.OTHER, Symbol.class, () -> NIL, Symbol::new);

	public static final Symbol ABORT_16 = new Symbol("ABORT_16");
	public static final Symbol ACCOUNT_SALDO_END_16 = new Symbol("ACCOUNT_SALDO_END_16");
	public static final Symbol ACCOUNT_TECHNICAL_16 = new Symbol("ACCOUNT_TECHNICAL_16");
	public static final Symbol ARROW_LEFT_16 = new Symbol("ARROW_LEFT_16");
	public static final Symbol ARROW_RIGHT_16 = new Symbol("ARROW_RIGHT_16");
	public static final Symbol BALL_PEN_LEFT_16 = new Symbol("BALL_PEN_LEFT_16");
	public static final Symbol BLUE_ARROW_LEFT_16 = new Symbol("BLUE_ARROW_LEFT_16");
	public static final Symbol BULLET_BLUE_16 = new Symbol("BULLET_BLUE_16");
	public static final Symbol BULLET_GREEN_16 = new Symbol("BULLET_GREEN_16");
	public static final Symbol BULLET_RED_16 = new Symbol("BULLET_RED_16");
	public static final Symbol BULLET_RED_LEFT_16 = new Symbol("BULLET_RED_LEFT_16");
	public static final Symbol BUSINESSEVENT_FORM = new Symbol("BUSINESSEVENT_FORM");
	public static final Symbol BUSINESS_UNIT_16 = new Symbol("BUSINESS_UNIT_16");
	public static final Symbol BUSINESS_UNIT_GROUP_16 = new Symbol("BUSINESS_UNIT_GROUP_16");
	public static final Symbol COMMIT_16 = new Symbol("COMMIT_16");
	public static final Symbol CONSOLIDATIONCIRCLE_16 = new Symbol("CONSOLIDATIONCIRCLE_16");
	public static final Symbol CREATED_BY_SYSTEM = new Symbol("CREATED_BY_SYSTEM");
	public static final Symbol CURRENCY_16 = new Symbol("CURRENCY_16");
	public static final Symbol DATABASE_BLUE = new Symbol("DATABASE_BLUE");
	public static final Symbol DEFAULT_16 = new Symbol("DEFAULT_16");
	public static final Symbol DEFAULT_TRANSACTION_CATEGORY_16 = new Symbol("DEFAULT_TRANSACTION_CATEGORY_16");
	public static final Symbol DELETE_16 = new Symbol("DELETE_16");
	public static final Symbol EARTH_16 = new Symbol("EARTH_16");
	public static final Symbol EDIT_16 = new Symbol("EDIT_16");
	public static final Symbol FILTER_16 = new Symbol("FILTER_16");
	public static final Symbol FLOAT_16 = new Symbol("FLOAT_16");
	public static final Symbol FOLDER_16 = new Symbol("FOLDER_16");
	public static final Symbol FOLDER_BLUE_16 = new Symbol("FOLDER_BLUE_16");
	public static final Symbol FOLDER_GREEN_16 = new Symbol("FOLDER_GREEN_16");
	public static final Symbol FOLDER_UP_16 = new Symbol("FOLDER_UP_16");
	public static final Symbol GROUP_16 = new Symbol("GROUP_16");
	public static final Symbol INT_16 = new Symbol("INT_16");
	public static final Symbol LABEL_16 = new Symbol("LABEL_16");
	public static final Symbol LEGALENTITYPARTNER_16 = new Symbol("LEGALENTITYPARTNER_16");
	public static final Symbol LOCKED_16 = new Symbol("LOCKED_16");
	public static final Symbol LONG_16 = new Symbol("LONG_16");
	public static final Symbol REFERENCE_16 = new Symbol("REFERENCE_16");
	public static final Symbol RESIDUAL_VALUE_DOUBLE_BLUE_RING_RED_ARROW = new Symbol("RESIDUAL_VALUE_DOUBLE_BLUE_RING_RED_ARROW");
	public static final Symbol RING_BLUE_16 = new Symbol("RING_BLUE_16");
	public static final Symbol RING_BLUE_INNER_BLUE_16 = new Symbol("RING_BLUE_INNER_BLUE_16");
	public static final Symbol RING_RED_16 = new Symbol("RING_RED_16");
	public static final Symbol SALDOSWITCH_16 = new Symbol("SALDOSWITCH_16");
	public static final Symbol SIGN_ADDITION_16 = new Symbol("SIGN_ADDITION_16");
	public static final Symbol SIGN_EQUAL_16 = new Symbol("SIGN_EQUAL_16");
	public static final Symbol SIGN_SUBTRACTION_16 = new Symbol("SIGN_SUBTRACTION_16");
	public static final Symbol SMALL_BULLET_RED_16 = new Symbol("SMALL_BULLET_RED_16");
	public static final Symbol SMALL_DELETE_16 = new Symbol("SMALL_DELETE_16");
	public static final Symbol SMALL_LOCK_16 = new Symbol("SMALL_LOCK_16");
	public static final Symbol SORT_16 = new Symbol("SORT_16");
	public static final Symbol SORT_A_TO_Z_16 = new Symbol("SORT_A_TO_Z_16");
	public static final Symbol SORT_Z_TO_A_16 = new Symbol("SORT_Z_TO_A_16");
	public static final Symbol SQUARE_YELLOW_16 = new Symbol("SQUARE_YELLOW_16");
	public static final Symbol TABLE_16 = new Symbol("TABLE_16");
	public static final Symbol TASK_CLOSED_16 = new Symbol("TASK_CLOSED_16");
	public static final Symbol TEXT_16 = new Symbol("TEXT_16");
	public static final Symbol TIMELEVEL_16 = new Symbol("TIMELEVEL_16");
	public static final Symbol TRANSACTIONTYPE_16 = new Symbol("TRANSACTIONTYPE_16");
	public static final Symbol TRIANGLE_GREEN_16 = new Symbol("TRIANGLE_GREEN_16");
	public static final Symbol TRIANGLE_YELLOW_16 = new Symbol("TRIANGLE_YELLOW_16");
	public static final Symbol USER_GROUP = new Symbol("USER_GROUP");
	public static final Symbol USER_MAIN = new Symbol("USER_MAIN");
	public static final Symbol VALUATIONLEVELGROUP_16 = new Symbol("VALUATIONLEVELGROUP_16");
	public static final Symbol VALUATIONLEVEL_16 = new Symbol("VALUATIONLEVEL_16");
	public static final Symbol VARCHAR_16 = new Symbol("VARCHAR_16");
	public static final Symbol VIEW_ALL_ACCOUNTS_16 = new Symbol("VIEW_ALL_ACCOUNTS_16");
	public static final Symbol VIEW_OVERLAY = new Symbol("VIEW_OVERLAY");
	public static final Symbol WARNING_24 = new Symbol("WARNING_24");

	private Symbol(@Nullable String id) {
		super(id);
	}

	/** @return the symbol of the given id; NIL for null or empty. */
	@NotNull
	public static Symbol valueOf(@Nullable String id) {
		return id == null || id.isEmpty() ? NIL : new Symbol(id);
	}

	/** @return the first (base) symbol with the following ones drawn over it in turn; NIL parts are left out. */
	@NotNull
	public static Symbol createCascadingSymbol(@NotNull Symbol... baseAndOverlays) {
		return join(CASCADE, NIL, baseAndOverlays);
	}

	/** @return the symbols drawn side by side; NIL parts are left out. */
	@NotNull
	public static Symbol createMultiSymbol(@NotNull Symbol... symbols) {
		return join(MULTI, NIL, symbols);
	}

	private static Symbol join(String separator, Symbol first, Symbol... more) {
		return valueOf(java.util.stream.Stream.concat(java.util.stream.Stream.of(first), Arrays.stream(more))
				.filter(s -> s != null && !s.isNIL()).map(Symbol::stringValue).collect(Collectors.joining(separator)));
	}

	/** @return the parts of a multi symbol, or this symbol alone. */
	@NotNull
	public List<Symbol> getParts() {
		return isNIL() ? List.of() : Arrays.stream(stringValue().split("\\" + MULTI)).map(Symbol::new).toList();
	}

	/** @return the base and overlays of a cascading symbol, or this symbol alone. */
	@NotNull
	public List<Symbol> getLayers() {
		return isNIL() ? List.of() : Arrays.stream(stringValue().split("\\" + CASCADE)).map(Symbol::new).toList();
	}

	@Override
	@NotNull
	public DataType<Symbol> getDataType() {
		return TYPE;
	}
}
