// Stand-in for the framework interface ln.ui_visual.theater.stagebar.StageBar: only the members this project calls.
package ln.ui_visual.theater.stagebar;

/**
 * The navigation bar of a theater. Whether it also offers edit functions is a setting of the bar.
 */
public interface StageBar {

	boolean isShowEditFunctions();
}
