/*
 * Declares the generic overload and those for the four game actions, with the same signatures as
 * in ActionHandler. One method in a class implementing both interfaces satisfies both.
 */
package com.lorvalia.splinks.actions;

import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.game.StopAction;

public interface EventHandler {
	
	public boolean onAction(Action action);
	public boolean onAction(DieAction action);
	public boolean onAction(HitAction action);
	public boolean onAction(PossessAction action);
	public boolean onAction(StopAction action);
}
