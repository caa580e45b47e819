/*
 * Represents an attack request with no payload; onAction(this) picks the ActionHandler overload
 * that takes AttackAction.
 */
package com.lorvalia.splinks.actions.user;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandler;

public class AttackAction extends Action {

	private static final long serialVersionUID = -3866067010672321915L;

	public boolean acceptActionHandler(ActionHandler actionHandler) {
		return actionHandler.onAction(this);
	}

}
