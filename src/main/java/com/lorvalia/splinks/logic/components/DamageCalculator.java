package com.lorvalia.splinks.logic.components;

/**
 * Encapsula la forma en la que se calcula el daño
 */
public interface DamageCalculator {
	
	/**
	 * 
	 * @return El daño producido.
	 */
	float calculate();

}
