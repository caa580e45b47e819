/*
 * Routes actions for a splink's character node. A dead splink absorbs every action. A living one
 * first forwards the action to a creature it controls and possesses, then lets the base controller
 * handle it as usual.
 */
package com.lorvalia.splinks.controllers;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.StateMachine;

public class SplinkController extends CharacterController {

	private static final long serialVersionUID = 3977203783486874865L;

	public SplinkController(Match match, StateMachine stateMachine, CharacterNode characterNode) {
		super(match, stateMachine, characterNode);
	}

	@Override
	public boolean onAction(Action action) {
		Splink splink = getSplink();
		
		if (!splink.isAlive()) {
			// a dead splink swallows the action
			return true;
		}
		
		Creature c = splink.getControlledCreature();
		if ((c != null) && c.isPossesed()) {
			match.sendEvent(c, action);
		}
		return super.onAction(action);
	}

	/**
	 * Casts the node's character to Splink, so this controller expects its node to hold a splink.
	 */
	private Splink getSplink() {
		return (Splink) getCharacterNode().getCharacter();
	}
}
