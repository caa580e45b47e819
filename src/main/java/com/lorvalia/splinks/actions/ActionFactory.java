/*
 * Declares creation of three actions from arguments. All are returned as plain Action, so an
 * implementation may return any subclass or a preset object.
 */
package com.lorvalia.splinks.actions;

import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.logic.Character;

public interface ActionFactory {

	public Action createHitAction(Character character, float attackDamage, HitAction.AttackType attackType);

	public Action createUnposessAction();

	public Action createGoingToPossessAction(String creatureId);
}
