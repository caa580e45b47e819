/*
 * Adds a queue of pending actions, owned by the controller, to the double dispatch. addAction
 * appends to it, and update empties it and sends each action through onAction(Action) in the order
 * added. Subclasses inherit both the queue and the default overloads.
 */
package com.lorvalia.splinks.actions;

import com.jme.scene.Controller;
import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.actions.user.MoveAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;

import java.util.LinkedList;

/**
 * Queues actions and handles them once per scene update. The generic handler passes each action
 * on to the handler of its own class; every other handler returns false here, so subclasses
 * override only the actions they handle.
 */
public abstract class ActionHandlerController extends Controller implements ActionHandler {
	private static final long serialVersionUID = 1L;

	protected LinkedList<Action> actions = new LinkedList<Action>();

	@Override
	public boolean onAction(Action action) {
		// An action whose class redefines acceptActionHandler is bound back to its own overload
		// below. For example, a HitAction reaches onAction(HitAction).
		return action.acceptActionHandler(this);
	}
	
	@Override
	public boolean onAction(UnPossessAction action) {
		return false;
	}

	@Override
	public boolean onAction(AttackAction action) {
		return false;
	}

	@Override
	public boolean onAction(DieAction action) {
		return false;
	}

	@Override
	public boolean onAction(GoingToPossessAction action) {
		return false;
	}

	@Override
	public boolean onAction(HitAction action) {
		return false;
	}

	@Override
	public boolean onAction(MoveAction action) {
		return false;
	}

	@Override
	public boolean onAction(PossessAction action) {
		return false;
	}

	@Override
	public boolean onAction(StopAction action) {
		return false;
	}

	@Override
	public boolean onAction(StompAction action) {
		return false;
	}

	public void addAction(Action action) {
		actions.add(action);
	}

	@Override
	public void update(float time) {
		// The queue is copied and cleared first. Actions added while these run, for example by a
		// handler calling addAction, wait for the next update. Changing the list mid-loop would
		// instead throw ConcurrentModificationException.
		LinkedList<Action> currentActions = new LinkedList<Action>(actions);
		actions.clear();

		for (Action action : currentActions) {
			// The return value is ignored, so an action answered with false is dropped rather than
			// queued again. The time argument is not used.
			onAction(action);
		}
	}
}
