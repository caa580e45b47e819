/*
 * Walking state for splinks that recovers possession energy while walking. The recovery controller
 * is on from entry to exit, and it is also switched off on death before the parent handles the
 * death. A GoingToPossessAction looks up the target creature and refuses it if it is already
 * possessed. Otherwise, if the splink can possess, the creature is marked possessed, the action
 * goes to the state machine's changeState and the possess sound plays. The action is reported as
 * handled in every case.
 */
package com.lorvalia.splinks.logic.states.splink;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.controllers.CharacterMoveController;
import com.lorvalia.splinks.logic.controllers.RecoverPossessionEnergyController;
import com.lorvalia.splinks.logic.states.StateMachine;
import com.lorvalia.splinks.logic.states.character.WalkCharacterState;

import org.apache.log4j.Logger;

public class WalkSplinkState extends WalkCharacterState {
    public static final Logger logger = Logger.getLogger(WalkSplinkState.class);

	
	private final RecoverPossessionEnergyController recoverPossessionEnergyController;

	protected Splink getSplink() {
		return (Splink) getCharacter();
	}

	@Override
	protected String getName() {
		return WalkSplinkState.class.getName();
	}

	public WalkSplinkState(StateMachine stateMachine,
			CharacterMoveController characterMoveController,
			CharacterAnimationController characterAnimationController,
			RecoverPossessionEnergyController recoverPossessionEnergyController) {
		super(stateMachine, characterMoveController, characterAnimationController);
		this.recoverPossessionEnergyController = recoverPossessionEnergyController;
	}

	@Override
	public void enterState(Action action) {
		super.enterState(action);

		recoverPossessionEnergyController.setActive(true);
	}

	@Override
	public void exitState() {
		super.exitState();
		recoverPossessionEnergyController.setActive(false);
	}

	@Override
	public void update(float time) {

		// Only delegates; recovery runs through the controller activated in enterState.
		super.update(time);

	}

	@Override
	public boolean onAction(GoingToPossessAction action) {
		// The looked-up character is cast to Creature, so the action's id is expected to name a
		// creature.
		Creature creature = (Creature)match.getScene().getCharacter(action.getCreatureId());

        if(logger.isDebugEnabled()) logger.debug(String.format("El %1$s intenta poseer a %2$s", getSplink(), creature));
		
		// A creature already under control is refused. True is still returned, so the action
		// counts as handled.
		if (creature.isPossesed()){
            if(logger.isDebugEnabled()) logger.debug("El splink " + getSplink().getId() + " intentó poseer a la criatura " + creature.getId() + " que ya está bajo control mental");
			return true;
		}

		Splink splink = getSplink();
		// When canPossess() is false nothing changes and the splink keeps walking.
		if (splink.canPossess()){
			// The creature is marked before the state change, so another splink's request reaching
			// the check above is refused straight away. GoingToPosessSplinkState sets the same
			// flag again on entry.
			creature.setPossesed(true);
			stateMachine.changeState(action);
			getCharacterAudio().splinkPossess();
		}

		return true;
	}

	@Override
	public boolean onAction(DieAction action) {
		// Recovery stops before the parent handles the death.
		recoverPossessionEnergyController.setActive(false);
		return super.onAction(action);
	}
}
