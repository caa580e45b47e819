/*
 * Creates real action objects: a hit action carrying its arguments, a fresh un-possess action, and
 * a going-to-possess action whose creature id is set after construction.
 */
package com.lorvalia.splinks.actions;

import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;
import com.lorvalia.splinks.logic.Character;

public class ActionFactoryImpl implements ActionFactory {

	@Override
	public Action createHitAction(Character character, float attackDamage, HitAction.AttackType attackType) {
		return new HitAction(character, attackDamage, attackType);
	}

	@Override
	public Action createUnposessAction() {
		return new UnPossessAction();
	}

	@Override
	public Action createGoingToPossessAction(String creatureId) {
		// The action is built empty and then given its id by setter, so it holds whatever string
		// is passed, null included.
		GoingToPossessAction goingToPossessAction = new GoingToPossessAction();
		goingToPossessAction.setCreatureId(creatureId);
		return goingToPossessAction;
	}
}
