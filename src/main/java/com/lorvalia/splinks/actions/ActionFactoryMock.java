package com.lorvalia.splinks.actions;

import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.logic.Character;

/**
 * Returns preset actions and ignores all arguments. Each create method returns null until its
 * setter is called, and returns the same instance on every call.
 */
public class ActionFactoryMock implements ActionFactory {
	private Action hitAction;
	private Action unposessAciton;
	private Action goingToPossesAction;

	public Action getHitAction() {
		return hitAction;
	}

	public void setHitAction(Action hitAction) {
		this.hitAction = hitAction;
	}

	public Action getUnposessAciton() {
		return unposessAciton;
	}

	public void setUnposessAciton(Action unposessAciton) {
		this.unposessAciton = unposessAciton;
	}

	public Action getGoingToPossesAction() {
		return goingToPossesAction;
	}

	public void setGoingToPossesAction(Action goingToPossesAction) {
		this.goingToPossesAction = goingToPossesAction;
	}

	@Override
	public Action createHitAction(Character character, float attackDamage, HitAction.AttackType attackType) {
		return hitAction;
	}

	@Override
	public Action createUnposessAction() {
		return unposessAciton;
	}

	@Override
	public Action createGoingToPossessAction(String creatureId) {
		return goingToPossesAction;
	}
}
