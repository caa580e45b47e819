/*
 * Stands in for the factory by returning actions stored in advance through its setters. Each
 * create method ignores its arguments and returns the same stored object on every call. It returns
 * null until that action has been set.
 */
package com.lorvalia.splinks.actions;

import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.logic.Character;

public class ActionFactoryMock implements ActionFactory {
	private Action hitAction;
	private Action unposessAction;
	private Action goingToPossessAction;

	public Action getHitAction() {
		return hitAction;
	}

	public void setHitAction(Action hitAction) {
		this.hitAction = hitAction;
	}

	public Action getUnposessAction() {
		return unposessAction;
	}

	public void setUnposessAction(Action unposessAction) {
		this.unposessAction = unposessAction;
	}

	public Action getGoingToPossessAction() {
		return goingToPossessAction;
	}

	public void setGoingToPossessAction(Action goingToPossessAction) {
		this.goingToPossessAction = goingToPossessAction;
	}

	@Override
	public Action createHitAction(Character character, float attackDamage, HitAction.AttackType attackType) {
		return hitAction;
	}

	@Override
	public Action createUnposessAction() {
		return unposessAction;
	}

	@Override
	public Action createGoingToPossessAction(String creatureId) {
		return goingToPossessAction;
	}
}
