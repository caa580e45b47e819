package com.lorvalia.splinks.logic.components;

/**
 * Implementacion de {@link DamageCalculator} que calcula el daño en base
 * a la distancia.
 */
public class DamageCalculatorDistanceImpl implements DamageCalculator {

	private final float distance;

	private final float damage;

	private final float minDistance;

	public DamageCalculatorDistanceImpl(float damage, float distance, float minDistance) {
		this.distance = distance;
		this.damage = damage;
		this.minDistance = minDistance;
	}

	/**
	 * Cuanto mas lejos mas baja el daño.
	 */
	@Override
	public float calculate() {
		// Inside minDistance the full damage applies. From minDistance on, damage is divided by
		// the distance: 50 damage at distance 10 gives 5.
		if (distance - minDistance < 0)
			return damage;
		return damage / distance;
	}

}
