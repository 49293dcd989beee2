package calnolio.api.dashboard;

import com.calnolio.lisa.beans.VetoException;

/**
 * The control interface for a stage.
 */
public interface StageController {

	/**
	 * Indicates whether the stage supports an edit mode.
	 * @return true if the stage has an edit mode, otherwise false
	 */
	boolean hasEditMode();

	/**
	 * Returns true if the stage is currently in edit mode.
	 * @return {@code true} if the stage is currently in edit mode, otherwise false
	 */
	boolean isEditing();

	/**
	 * Returns true if the stage has currently pending changes which can be committed.
	 * @return true if there are changes which can be committed, otherwise false
	 */
	boolean hasChanged();

	/**
	 * Returns true if it is ok to automatically change the scene.
	 * @return true if it is ok to change the scene
	 */
	boolean canChangeScene();

	/**
	 * Put the stage into edit mode if it is not already in edit mode.
	 *
	 * @return true if edit mode was entered otherwise false
	 */
	boolean enterEditMode();

	/**
	 * Commits all pending changes in this stage/hierarchy on both the stage and its children.
	 *
	 * @return true if changes could be committed, otherwise false
	 */
	boolean commit();

	/**
	 * Aborts all unsaved changes in this stage/hierarchy on both the stage and its children.
	 *
	 * @return true if all changes were aborted otherwise false
	 */
	boolean abort();

	void updateState();

	/**
	 * These three act on this stage only, while hasChanged, commit and abort also cover its
	 * children.
	 */
	boolean hasStageChanged();

	boolean commitStage();

	boolean abortStage();

	void addStateListener(StageControllerStateListener listener);

	void removeStateListener(StageControllerStateListener listener);

	public interface StageControllerStateListener {

		/**
		 * By default every transition is allowed; a listener throws VetoException to block it.
		 */
		default void stateWillChange(final State oldState, final State newState) throws VetoException { }

		/**
		 * Called with the state that is now in effect.
		 */
		void stateChanged(final State state);
	}

	/**
	 * VIEW means the stage is not in edit mode; the two edit states tell whether changes are
	 * pending.
	 */
	enum State {
		VIEW,
		EDIT_WITHOUT_CHANGES,
		EDIT_WITH_CHANGES;
	}

}
