/*
 * Pairs the stomping Character with a damage amount; the handler receives both through
 * onAction(this).
 */
package com.lorvalia.splinks.actions.user;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandler;
import com.lorvalia.splinks.logic.Character;

public class StompAction extends Action {

	private static final long serialVersionUID = 4487803307595887618L;

	private float damage;
	private Character character;

	/**
	 * Leaves character null and damage at 0; the class has no setters, so an instance built this
	 * way keeps those values.
	 */
	public StompAction() {

	}

	public StompAction(Character character, float damage) {
		this.damage = damage;
		this.character = character;
	}

	public float getDamage() {
		return damage;
	}

	public Character getCharacter() {
		return character;
	}

	public boolean acceptActionHandler(ActionHandler actionHandler) {
		return actionHandler.onAction(this);
	}

}
