/*
 * Keeps a splink inside the creature it possesses. Entry activates the possession-energy drain and
 * locate controllers, points the locate controller at the creature node from a PossessAction, and
 * hides the splink. Hits are ignored while possessing. Unpossessing, by user action or because the
 * controlled creature is dead, stops both controllers. It then computes and starts the unpossess
 * controller and restores collision and visibility. The unpossess controller's active flag
 * prevents this from running twice. If the splink has no controlled creature, update ends
 * possession through the state machine.
 */
package com.lorvalia.splinks.logic.states.splink;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.controllers.DecreasePossessionEnergyController;
import com.lorvalia.splinks.logic.controllers.LocatePossessingController;
import com.lorvalia.splinks.logic.controllers.UnpossessController;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.StateMachine;
import com.lorvalia.splinks.logic.states.character.CharacterState;

public class PosessingSplinkState extends CharacterState {

    private DecreasePossessionEnergyController decreasePossessionEnergyController;

    private LocatePossessingController locatePossessingController;
    private UnpossessController unpossessController;

    public Splink getSplink() {
        return (Splink) getCharacter();
    }

    public DecreasePossessionEnergyController getDecreasePossessionEnergyController() {
        return decreasePossessionEnergyController;
    }

    public void setDecreasePossessionEnergyController(DecreasePossessionEnergyController decreasePossessionEnergyController) {
        this.decreasePossessionEnergyController = decreasePossessionEnergyController;
    }

    public LocatePossessingController getLocatePossessingController() {
        return locatePossessingController;
    }

    public void setLocatePossessingController(LocatePossessingController locatePossessingController) {
        this.locatePossessingController = locatePossessingController;
    }

    public UnpossessController getUnpossessController() {
        return unpossessController;
    }

    public void setUnpossessController(UnpossessController unpossessController) {
        this.unpossessController = unpossessController;
    }

    @Override
    protected String getName() {
        return PosessingSplinkState.class.getName();
    }

    public PosessingSplinkState(StateMachine stateMachine,
                                CharacterAnimationController characterAnimationController,
                                DecreasePossessionEnergyController decreasePossessionEnergyController,
                                LocatePossessingController locatePossessingController,
                                UnpossessController unpossessController) {

        super(stateMachine);
        this.decreasePossessionEnergyController = decreasePossessionEnergyController;
        this.locatePossessingController = locatePossessingController;
        this.unpossessController = unpossessController;
    }

    @Override
    public void enterState(Action action) {
        super.enterState(action);
        decreasePossessionEnergyController.setActive(true);
        locatePossessingController.setActive(true);

        if (action instanceof PossessAction) {
            PossessAction possessAction = (PossessAction) action;
            // The creature node comes from the PossessAction that GoingToPosessSplinkState sends,
            // so entering with another action leaves the locate controller's target unchanged.
            CharacterNode characterNode = possessAction.getCharacterNode();
            locatePossessingController.setCreatureNode(characterNode);
        }

        //Esto debería ir en una acción que haga invisible
        this.characterNode.setVisible(false);
    }

    @Override
    public void exitState() {
        super.exitState();
        // Exit leaves the unpossess controller's active flag untouched.
        decreasePossessionEnergyController.setActive(false);
        locatePossessingController.setActive(false);
    }

    @Override
    public boolean onAction(HitAction action) {
        //Mientras posee, no hay efecto del ataque
        return true;
    }

    @Override
    public boolean onAction(UnPossessAction action) {
        unpossess();
        return true;
    }

    private void unpossess() {
        // An active unpossess controller means unpossessing has already begun. The sound, the
        // destination computation and the visibility change therefore happen once per exit.
        if (unpossessController.isActive()) {
            return;
        }

        getCharacterAudio().splinkUnpossess();

        locatePossessingController.setActive(false);
        decreasePossessionEnergyController.setActive(false);

        // Destination and then velocity are computed before the controller is activated, so it
        // starts with both values set.
        unpossessController.computeDestination();
        unpossessController.computeVelocity();
        unpossessController.setActive(true);
        // Collision and visibility are restored here; they were removed by
        // GoingToPosessSplinkState and by enterState.
        characterNode.setIsCollidable(true);
        getCharacterAnimationController().unpossess();
        characterNode.setVisible(true);
    }

    @Override
    public void update(float time) {
        Splink splink = getSplink();
        Creature controlledCreature = splink.getControlledCreature();
        // False both when there is no controlled creature and when it is dead.
        Boolean alive = controlledCreature != null && controlledCreature.isAlive();

        // For example, when the creature dies, the first update sees alive false with the
        // controller inactive and calls unpossess(). Later updates find the controller active and
        // skip it.
        if( !alive  && !unpossessController.isActive()){
            unpossess();
        }

        //Sin criatura controlada, se termina la posesión
        if(controlledCreature == null){
            // When the creature is null, both blocks run in the same update. unpossess() first
            // activates the controller and shows the splink, then this block deactivates the
            // controller again. The state change uses UnPossessAction, and the StopAction that
            // follows goes through handleAction.
            unpossessController.setActive(false);
            getCharacterAnimationController().unpossess();
            stateMachine.changeState(new UnPossessAction());
            stateMachine.handleAction(new StopAction());
        }
    }
}
