/*
 * Plays the hit reaction for a character that has just been damaged. On entry it plays a splink or
 * creature hit sound and starts the hit animation. Each update checks whether that animation has
 * finished and, once it has, requests a StopAction. Because the state extends the attackable one,
 * further hits and death are still processed while it runs.
 */
package com.lorvalia.splinks.logic.states.character;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.states.StateMachine;

public class AttackedCharacterState extends AttackableCharacterState {

    @Override
    protected String getName() {
        return AttackedCharacterState.class.getName();
    }

    public AttackedCharacterState(StateMachine stateMachine, CharacterAnimationController characterAnimationController) {
        super(stateMachine);
        setCharacterAnimationController(characterAnimationController);
    }

    @Override
    public void enterState(Action action) {
        super.enterState(action);

        if (getCharacter() instanceof Splink) {
            getCharacterAudio().splinkHit();
        } else {
            getCharacterAudio().creatureHit();
        }

        getCharacterAnimationController().hit();
    }

    @Override
    public void update(float time) {
        super.update(time);

        // Checked on every update, so the StopAction is requested on each frame where the
        // animation reports finished until the state changes.
        if (getCharacterAnimationController().isAnimationFinished()) {
            stateMachine.changeState(new StopAction());
        }
    }

}
