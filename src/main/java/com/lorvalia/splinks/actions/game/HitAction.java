/*
 * Carries a hit against a character. The damage and target are fixed at construction, while the
 * attack type can be changed later through its setter.
 */
package com.lorvalia.splinks.actions.game;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandler;
import com.lorvalia.splinks.logic.Character;

public class HitAction extends Action {

	public static enum AttackType {
		Normal,
		Stomp
	};
	
	private static final long serialVersionUID = -3866067010672321915L;
	
	private final Character character;
	private AttackType attackType;

	private final float damage;
	
	public HitAction(Character character, float damage, AttackType attackType) {
		this.damage = damage;
		this.character = character;
		this.attackType = attackType;
	}
	
	public float getDamage() {
		return damage;
	}

	public Character getCharacter() {
		return character;
	}

	
	public AttackType getAttackType() {
		return attackType;
	}

	public void setAttackType(AttackType attackType) {
		this.attackType = attackType;
	}

	public boolean acceptActionHandler(ActionHandler actionHandler) {
		return actionHandler.onAction(this);
	}
	
	/**
	 * Exactly one of these two checks is true for Normal or Stomp. With a null type, which the
	 * constructor and setter allow, both return false.
	 */
	public boolean isStompAttack() {
		return attackType == AttackType.Stomp;
	}
	
	public boolean isNormalAttack() {
		return attackType == AttackType.Normal;
	}
}
