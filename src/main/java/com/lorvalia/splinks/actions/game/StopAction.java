/*
 * Carries no data. Its only role is to route a handler to onAction(StopAction) through its own
 * acceptActionHandler.
 */
package com.lorvalia.splinks.actions.game;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandler;

public class StopAction extends Action {

	private static final long serialVersionUID = -3866067010672321915L;
	

	public boolean acceptActionHandler(ActionHandler actionHandler) {
		return actionHandler.onAction(this);
	}
}
