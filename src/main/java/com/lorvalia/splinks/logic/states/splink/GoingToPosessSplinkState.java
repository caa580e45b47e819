/*
 * Carries a splink toward a creature it is about to possess. Entering with a GoingToPossessAction
 * looks up the creature's node by id and hands it to the approach controller. It also links splink
 * and creature: the controlled creature, the possessed flag and the possessing id. Each update
 * polls the controller, and once it reports possessing, a PossessAction carrying the creature node
 * is sent through the match. That action comes back to onAction(PossessAction), which changes the
 * state. Exit switches the controller off.
 */
package com.lorvalia.splinks.logic.states.splink;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.controllers.GoingToPossessController;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.StateMachine;
import com.lorvalia.splinks.logic.states.character.CharacterState;

public class GoingToPosessSplinkState extends CharacterState {
    private final GoingToPossessController goingToPossessController;
    /**
     * Set only on entry with a GoingToPossessAction; update puts it into the PossessAction it
     * sends.
     */
    private CharacterNode creatureNode;

    @Override
    protected String getName() {
        return GoingToPosessSplinkState.class.getName();
    }

    protected Splink getSplink() {
        return (Splink) getCharacter();
    }

    public GoingToPosessSplinkState(
            StateMachine stateMachine,
            CharacterAnimationController characterAnimationController,
            GoingToPossessController goingToPossessController ){

        super(stateMachine);
        this.setCharacterAnimationController(characterAnimationController);
        this.goingToPossessController = goingToPossessController;

    }

    @Override
    public void enterState(Action action) {
        super.enterState(action);

        // The animation and controller start for any entering action, even when no target is
        // given.
        getCharacterAnimationController().possess();
        goingToPossessController.setActive(true);

        if (action instanceof GoingToPossessAction) {
            GoingToPossessAction goingToPossessAction = (GoingToPossessAction) action;

            // The splink stops colliding for the whole approach; PosessingSplinkState turns
            // collision back on only when unpossessing.
            characterNode.setIsCollidable(false);

            String creatureId = goingToPossessAction.getCreatureId();
            creatureNode = match.getScene().getCharacterNode(creatureId);
            setCreatureToPossess(creatureNode);

            // The target node's character is cast to Creature, so the id is expected to name a
            // creature.
            Creature creature = (Creature) creatureNode.getCharacter();
            getSplink().setControlledCreature(creature);

            creature.setPossesed(true);
            creature.setPossessingId(getSplink().getId());
        }
    }

    @Override
    public void exitState() {
        super.exitState();
        goingToPossessController.setActive(false);
    }

    @Override
    public boolean onAction(GoingToPossessAction action) {
        return true;
    }

    @Override
    public boolean onAction(PossessAction action) {
        stateMachine.changeState(action);
        return true;
    }

    public void setCreatureToPossess(CharacterNode creatureNode) {
        goingToPossessController.setCreatureNode(creatureNode);
    }

    @Override
    public void update(float time) {
        // Unlike the walk states, this update does not call super.update.
        if (goingToPossessController.isPossessing()) {
            PossessAction possessAction = new PossessAction();
            possessAction.setCharacterNode(creatureNode);
            match.sendEvent(getCharacter(), possessAction);
            // The controller is switched off once the PossessAction is sent, because the approach
            // is over.
            goingToPossessController.setActive(false);
        }
    }
}
