/*
 * Moves a character while it walks. Move actions turn the move controller and the walk or stand
 * animation on and off and steer the node, and StopAction halts the character and stands it. Hits
 * and death first switch movement off and then defer to the attackable handling. Entering resumes
 * walking only if this state's own walking flag was left set by an earlier non-zero move.
 */
package com.lorvalia.splinks.logic.states.character;

import com.jme.math.Vector3f;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.MoveAction;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.controllers.CharacterMoveController;
import com.lorvalia.splinks.logic.states.StateMachine;

public class WalkCharacterState extends AttackableCharacterState {

    protected final CharacterMoveController characterMoveController;

    @Override
    protected String getName() {
        return WalkCharacterState.class.getName();
    }

    public WalkCharacterState(StateMachine stateMachine, CharacterMoveController characterMoveController, CharacterAnimationController characterAnimationController) {
        super(stateMachine);
        this.characterMoveController = characterMoveController;
        setCharacterAnimationController(characterAnimationController);
    }

    @Override
    public void enterState(Action action) {
        super.enterState(action);
        if (walking) {
            characterMoveController.setActive(true);
            getCharacterAnimationController().walk();
        }
    }

    @Override
    public boolean onAction(HitAction action) {
        // Movement is switched off before the base checks run, so even a hit that is then ignored
        // stops the character.
        characterMoveController.setActive(false);
        return super.onAction(action);
    }

    @Override
    public boolean onAction(MoveAction action) {
        super.onAction(action);
        // Example: from rest, a move of (1,0,0) takes the first branch, starts walking and sets
        // the direction. A later (0,0,0) clears walking, takes the second branch, stops and
        // stands, and returns without changing the direction. A non-zero move while already
        // walking only updates the direction.
        if (!characterMoveController.isActive() && walking) {
            characterMoveController.setActive(true);
            getCharacterAnimationController().walk();
        } else if (action.getDirection().equals(Vector3f.ZERO)) {
            characterMoveController.setActive(false);
            characterMoveController.stop();
            getCharacterAnimationController().stand();
            return true;
        }
        characterNode.setDirection(action.getDirection());
        return true;
    }

    @Override
    public boolean onAction(StopAction action) {
        characterMoveController.setActive(false);
        getCharacterAnimationController().stand();
        return true;
    }
    
    @Override
    public boolean onAction(DieAction action) {
        characterMoveController.setActive(false);
        return super.onAction(action);
    }

}
