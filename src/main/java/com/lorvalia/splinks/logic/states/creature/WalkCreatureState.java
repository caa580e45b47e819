/*
 * Walking state for creatures that adds attacking and possession handling on top of the shared
 * walk state. Attack and stomp actions switch off movement, pass the action to the state machine's
 * changeState and play the matching creature sound. Possess and unpossess actions only stop
 * movement and show the standing animation, without changing state. The creature's attacking flag
 * is set or cleared on each of these paths, and on entry.
 */
package com.lorvalia.splinks.logic.states.creature;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.controllers.CharacterMoveController;
import com.lorvalia.splinks.logic.states.StateMachine;
import com.lorvalia.splinks.logic.states.character.WalkCharacterState;

public class WalkCreatureState extends WalkCharacterState {
    protected Creature getCreature() {
        return (Creature) getCharacter();
    }

    @Override
    protected String getName() {
        return WalkCreatureState.class.getName();
    }

    public WalkCreatureState(StateMachine stateMachine, CharacterMoveController characterMoveController, CharacterAnimationController characterAnimationController) {
        super(stateMachine, characterMoveController, characterAnimationController);
    }

    @Override
    public void enterState(Action action) {
        super.enterState(action);
        // Entering walk always clears the attacking flag, even if the previous state exited
        // without doing so.
        getCreature().setAttacking(false);
    }

    @Override
    public boolean onAction(AttackAction action) {
        // Movement is switched off before the state change, so the creature does not keep walking
        // while the attack state runs.
        characterMoveController.setActive(false);
        stateMachine.changeState(action);
        // AttackCreatureState also sets this flag in its enterState, so the flag is true whichever
        // of the two runs last.
        getCreature().setAttacking(true);

        getCharacterAudio().creaturePunch();

        return true;
    }

    @Override
    public boolean onAction(StompAction action) {
        // Same order as for AttackAction: stop movement, change state, set the flag, then play the
        // stomp sound.
        characterMoveController.setActive(false);
        stateMachine.changeState(action);
        getCreature().setAttacking(true);

        getCharacterAudio().creatureStomp();

        return true;
    }

    @Override
    public boolean onAction(UnPossessAction action) {
        // Unpossessing keeps the creature in this state; it only halts movement and shows the
        // standing animation.
        characterMoveController.setActive(false);
        getCharacterAnimationController().stand();
        getCreature().setAttacking(false);
        return true;
    }


    @Override
    public boolean onAction(StopAction action) {
        // The flag is cleared before the parent handles the stop, and the parent's result is
        // returned unchanged.
        getCreature().setAttacking(false);
        return super.onAction(action);
    }

    @Override
    public boolean onAction(PossessAction action) {
        // Unlike unpossess, the attacking flag is left as it is here.
        characterMoveController.setActive(false);
        getCharacterAnimationController().stand();
        return true;
    }
}
