/*
 * Contract for a per-character state machine that exposes its global and current states, advances
 * with elapsed time, changes state and handles actions.
 */
package com.lorvalia.splinks.logic.states;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.logic.states.character.CharacterState;

public interface StateMachine {

    CharacterState getGlobalState();

    CharacterState getCurrentState();

    void update(float time);

    public void changeState(Action action);

    public boolean handleAction(Action action);

}
