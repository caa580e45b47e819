package com.lorvalia.splinks.logic.components;

import com.lorvalia.splinks.actions.ActionFactory;
import com.lorvalia.splinks.actions.ActionFactoryImpl;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import java.io.Serializable;

/**
 * Clase base para las componentes de ataque
 */
public abstract class AttackComponent implements Component, Serializable {
	
	/**
	 * Generated long
	 */
	private static final long serialVersionUID = 7690895563510070765L;

	/**
	 * Que daño produce.
	 */
	protected float damage;
			
	/**
	 * Que tipo de ataque es.
	 */
	protected HitAction.AttackType type;

	/**
	 * Defaults to 0 until it is set; attack subclasses put this value into every hit action they
	 * create.
	 */
	public float getDamage() {
		return damage;
	}

	public void setDamage(float damage) {
		this.damage = damage;
	}

	public HitAction.AttackType getType() {
		return type;
	}

	/**
	 * Left null until it is set; the value is passed unchanged into each hit action.
	 */
	public void setType(HitAction.AttackType type) {
		this.type = type;
	}

	/**
	 * 
	 * @return instancia de {@link ActionFactory}
	 */
	protected ActionFactory getActionFactory() {
		// Returns a new factory on every call, so a loop that creates one hit per target builds
		// one factory per target. Subclasses can override this to supply a different factory.
		return new ActionFactoryImpl();
	}
	
	/**
	 * 
	 * @param characterNode desde donde se origina el ataque
	 * @param match partida
	 * @return true si realizo un ataque, falso en caso contrario.
	 */
	public abstract boolean attack(CharacterNode characterNode, Match match);
}
