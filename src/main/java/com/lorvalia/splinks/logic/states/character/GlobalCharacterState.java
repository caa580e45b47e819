/*
 * A global state that only supplies its name: any action reaching it gets CharacterState's
 * defaults, which return false for every typed action.
 */
package com.lorvalia.splinks.logic.states.character;

import com.lorvalia.splinks.logic.states.StateMachine;

public class GlobalCharacterState extends CharacterState {

    @Override
    protected String getName() {
        return GlobalCharacterState.class.getName();
    }

    public GlobalCharacterState(StateMachine stateMachine) {
        super(stateMachine);
    }

}
