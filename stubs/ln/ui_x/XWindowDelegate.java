// Stand-in for the framework interface ln.ui_x.XWindowDelegate: only the members this project calls.
package ln.ui_x;

/**
 * The Swing window behind an {@link XWindow} when that window was made by the framework (e.g. the
 * {@link javax.swing.JDialog} of an {@link ln.ui_x.dialog.XDialog}); it is a {@link java.awt.Container}.
 */
public interface XWindowDelegate {
}
