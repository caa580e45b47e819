/*
 * Represents a request to end a possession, with no payload; onAction(this) routes it to the
 * UnPossessAction overload.
 */
package com.lorvalia.splinks.actions.user;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandler;

public class UnPossessAction extends Action {
	private static final long serialVersionUID = -8731963795746620745L;

	public boolean acceptActionHandler(ActionHandler actionHandler) {
		return actionHandler.onAction(this);
	}

}
