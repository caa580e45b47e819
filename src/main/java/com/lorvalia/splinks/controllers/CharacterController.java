/*
 * Base controller for a game character. Each frame it advances the character's state machine, and
 * every action it handles is passed to that machine. It keeps the match, the state machine and the
 * character's scene node for subclasses; CreatureController filters actions before delegating.
 */
package com.lorvalia.splinks.controllers;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.StateMachine;

public abstract class CharacterController extends ActionHandlerController {

	private static final long serialVersionUID = 1L;

	private final StateMachine stateMachine;

	protected final CharacterNode characterNode;

	protected Match match;
	
	public Match getMatch() {
		return match;
	}

	public CharacterNode getCharacterNode() {
		return characterNode;
	}

	public StateMachine getStateMachine() {
		return stateMachine;
	}

	public CharacterController(Match match, StateMachine stateMachine, CharacterNode characterNode) {
		super();
		this.stateMachine = stateMachine;
		this.characterNode = characterNode;
		this.match = match;
	}

	@Override
	public void update(float time) {
		// The state machine is advanced before the superclass update runs.
		this.stateMachine.update(time);
		super.update(time);
	}

	@Override
	public boolean onAction(Action action) {
		// The state machine's answer is returned unchanged, so the current state decides whether
		// an action counts as handled.
		return stateMachine.handleAction(action);
	}

}
