/*
 * Declares one handler overload per action class, plus a generic one taking Action. Java picks an
 * overload from the static type, so a caller holding only an Action reaches onAction(Action). The
 * action's acceptActionHandler then calls back with its own static type to reach the specific
 * overload. Each method returns a boolean whose meaning is left to the implementation.
 */
package com.lorvalia.splinks.actions;

import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.actions.user.MoveAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;

public interface ActionHandler {
	
	public boolean onAction(Action action);
	public boolean onAction(UnPossessAction action);
	public boolean onAction(AttackAction action);
	public boolean onAction(DieAction action);
	public boolean onAction(GoingToPossessAction action);
	public boolean onAction(HitAction action);
	public boolean onAction(MoveAction action);
	public boolean onAction(PossessAction action);
	public boolean onAction(StopAction action);
	public boolean onAction(StompAction action);
}
