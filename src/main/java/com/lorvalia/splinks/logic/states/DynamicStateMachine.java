package com.lorvalia.splinks.logic.states;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.logic.states.character.CharacterState;

import java.util.HashMap;
import java.util.Map;

/**
 * Generic finite state machine. Uses state transition table.
 */
public class DynamicStateMachine implements StateMachine {

	// Key of the state transition table: state name and action name
	private class MapKey {

		/**
		 * The fields can be changed through setKey. Changing a key already stored in the table
		 * breaks HashMap lookups for it.
		 */
		public String actionName, stateName;

		public MapKey(String state, String action) {
			this.actionName = action;
			this.stateName = state;
		}

		public void setKey(String state, String action) {
			this.actionName = action;
			this.stateName = state;
		}

		public String getActionName() {
			return actionName;
		}

		public String getStateName() {
			return stateName;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof MapKey)) return false;

			MapKey key = (MapKey)obj;
			// Null state or action names throw NullPointerException here and in hashCode.
			boolean res = this.actionName.equals(key.getActionName());
			res = res && this.stateName.equals(key.getStateName());

			return res;
		}

		@Override
		public int hashCode() {
			// The action hash is weighted by 65521 so that swapping the state and action names
			// usually gives a different hash.
			return 65521 * this.actionName.hashCode() + this.stateName.hashCode();
		}
	}
	
	private Map<MapKey, CharacterState> stateTransitionTable;
	
	// Global state, always running. May be null
	private CharacterState globalState = null;
	// Current state, required, non null
	private CharacterState currentState = null;
	
	public DynamicStateMachine() {
		stateTransitionTable = new HashMap<MapKey, CharacterState>();
	}
	
	public void init(CharacterState globalState, CharacterState firstState) {
		this.globalState = globalState;
		currentState = firstState;
        // firstState must be non-null. It is entered with a StopAction.
        currentState.enterState(new StopAction());
	}
	
	@Override
	public void update(float time) {
		if (globalState != null) globalState.update(time);
		if (currentState != null) currentState.update(time);
	}
	
	@Override
	public void changeState(Action action) {
        // Keys are fully qualified class names, so setStateTransition must be given
        // getClass().getName() values. A transition must exist for the pair before exitState runs.
        MapKey key = new MapKey(currentState.getClass().getName(), action.getClass().getName());
        CharacterState nextState = stateTransitionTable.get(key);

		currentState.exitState();
		currentState = nextState;
		currentState.enterState(action);
	}
	
	@Override
	public boolean handleAction(Action action) {
		// Notice that the global state does NOT change.
		// It processes messages, but never leaves and
		// never enters a different state.
		// Current state has priority over global state.
		
		if (currentState != null && currentState.onAction(action)) return true;
		// The global state sees the action only when the current state did not handle it.
		if (globalState != null && globalState.onAction(action)) return true;

		return false;
	}

	public void setStateTransition(String state, String action, CharacterState transition) {
		MapKey key = new MapKey(state, action);
		
		// A second registration for the same state and action pair replaces the earlier
		// transition.
		stateTransitionTable.put(key, transition);			
	}

	@Override
	public CharacterState getCurrentState() {
		return currentState;
	}

	@Override
	public CharacterState getGlobalState() {
		return globalState;
	}
}
