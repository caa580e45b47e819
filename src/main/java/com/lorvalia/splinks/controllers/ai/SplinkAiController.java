/*
 * Queues moves from a splink's SAIController while the splink is alive and controls no creature,
 * then lets the base handler run. Every action it handles is sent to the match as an event for the
 * splink. While the splink controls a creature, no splink moves are queued, since
 * SAIController.update then drives that creature's AI instead.
 */
package com.lorvalia.splinks.controllers.ai;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;

public class SplinkAiController extends ActionHandlerController {

	private static final long serialVersionUID = 7432923878226529200L;

	protected Match match;

	protected SAIController aiController;

	protected Splink splink;
	
	public void setMatch(Match match) {
		this.match = match;
	}

	public void setAiController(SAIController aiController) {
		this.aiController = aiController;
	}
	
	public void setSplink(Splink splink) {
		this.splink = splink;
	}
	
	public SplinkAiController(Match match, Splink splink, SAIController aiController) {
		this.match = match;
		this.splink = splink;
		this.aiController = aiController;
	}
	
	@Override
	public void update(float time) {
		if ((splink.getControlledCreature() == null) && splink.isAlive()) {
			Action action = aiController.calculateNextMove(time);
			if (action != null) {
				addAction(action);
			}
		}
		
		super.update(time);
	}
	
	@Override
	public boolean onAction(Action action) {
		match.sendEvent(splink, action);
		return true;
	}
}
