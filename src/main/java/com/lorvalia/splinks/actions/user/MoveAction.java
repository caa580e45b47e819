/*
 * Represents a move request that holds a direction vector; acceptActionHandler passes it to the
 * ActionHandler overload for MoveAction through onAction(this).
 */
package com.lorvalia.splinks.actions.user;

import com.jme.math.Vector3f;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandler;

public class MoveAction extends Action {

	private static final long serialVersionUID = -8731963795746620745L;

	/**
	 * Both the constructor and the setter keep the caller's Vector3f by reference, so later
	 * changes to that vector show up here.
	 */
	private Vector3f direction;

	public Vector3f getDirection() {
		return direction;
	}

	public void setDirection(Vector3f direction) {
		this.direction = direction;
	}

	public MoveAction(Vector3f direction) {
		this.direction = direction;
	}
	
	@Override
	public String toString() {
		// Needs a non-null direction, because the vector's toString is called on it.
		return "[MoveAction] " + direction.toString();
	}

	public boolean acceptActionHandler(ActionHandler actionHandler) {
		return actionHandler.onAction(this);
	}
}
