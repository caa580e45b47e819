/*
 * Feeds the moves of a creature's AIController into the action queue, and sends every handled
 * action to the match as an event for that creature. AI moves are queued only while the creature
 * is alive and not possessed by this match's player. They are queued before super.update runs.
 */
package com.lorvalia.splinks.controllers.ai;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;

public class CreatureAiController extends ActionHandlerController {

	private static final long serialVersionUID = 7432923878226529200L;

	protected Match match;

	protected AIController aiController;

	protected Creature creature;
	
	public void setMatch(Match match) {
		this.match = match;
	}

	public void setAiController(AIController aiController) {
		this.aiController = aiController;
	}
	
	public void setCreature(Creature creature) {
		this.creature = creature;
	}
	
	public CreatureAiController(Match match, Creature creature, AIController aiController) {
		this.match = match;
		this.creature = creature;
		this.aiController = aiController;
	}
	
	@Override
	public void update(float time) {
		if (useAI()) {
			Action action = aiController.calculateNextMove(time);
			if (action != null) {
				addAction(action);
			}
		}
		
		super.update(time);
	}
	
	protected boolean useAI() {
		if (!creature.isAlive()) {
			return false;
		}
		
		if (!creature.isPossesed()) {
			// nobody possesses me, the ai drives me
			return true;
		}
		
		// Possession under any id other than the match's player id leaves the AI driving.
		String possessionId = creature.getPossessingId();
		if (match.getPlayerId().equals(possessionId)) {
			// player is possessing me
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean onAction(Action action) {
		match.sendEvent(creature, action);
		return true;
	}
}
