/*
 * Controls a creature character and stops passing actions on once that character is dead.
 */
package com.lorvalia.splinks.controllers;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.StateMachine;

public class CreatureController extends CharacterController {

	private static final long serialVersionUID = 1L;

	public CreatureController(Match match, StateMachine stateMachine, CharacterNode creatureNode) {
		super(match, stateMachine, creatureNode);
	}

	@Override
	public boolean onAction(Action action) {
		// A dead creature's actions are reported as handled and never reach the state machine.
		if (!characterNode.getCharacter().isAlive()) {
			return true;
		}
		return super.onAction(action);
	}
		
}
