// Stand-in for the framework enum ln.ui_x.optionpane.Answer: only the members this project calls.
package ln.ui_x.optionpane;

/** The answer to a question dialog; NONE when the dialog was closed without one. */
public enum Answer {
	YES,
	NO,
	CANCEL,
	NONE
}
