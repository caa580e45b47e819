/*
 * Carries the id of a creature a Splink is heading to possess, and hands itself to the matching
 * ActionHandler overload.
 */
package com.lorvalia.splinks.actions.user;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandler;

public class GoingToPossessAction extends Action {
	private static final long serialVersionUID = -8731963795746620745L;

	/**
	 * Stays null until setCreatureId is called, because the class defines no constructor that
	 * fills it.
	 */
	private String creatureId; 
	
	
	
	public String getCreatureId() {
		return creatureId;
	}
	public void setCreatureId(String creatureId) {
		this.creatureId = creatureId;
	}
	public boolean acceptActionHandler(ActionHandler actionHandler) {
		return actionHandler.onAction(this);
	}
	

	
}
