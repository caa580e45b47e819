/*
 * Serves as the serializable base of every action and calls a handler back with itself, the first
 * step of the handler's double dispatch.
 */
package com.lorvalia.splinks.actions;

import java.io.Serializable;

public class Action implements Serializable {
	private static final long serialVersionUID = 2963765459753367289L;

	/**
	 * Here this is typed Action, so the call binds to onAction(Action). Subclasses that redefine
	 * this method get their own overload bound instead.
	 */
	public boolean acceptActionHandler(ActionHandler actionHandler) {
		return actionHandler.onAction(this);
	}
}
