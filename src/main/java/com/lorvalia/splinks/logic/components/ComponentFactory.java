package com.lorvalia.splinks.logic.components;

import com.jme.scene.Spatial;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.logic.Character;

/**
 * Factory de {@link Component}
 */
public interface ComponentFactory {
	
	/**
	 * 
	 * @param character - {@link Character} al que se le asigna el {@link Component}
	 * @return Componente de puntos de vida
	 */
	Component buildHitPointsComponent(Character character);
	
	/**
	 * 
	 * @param dmg - Daño que produce
	 * @param type - Que tipo de ataque {@link HitAction.AttackType}
	 * @param height - Altura en la que se origina el ataque
	 * @param range - Rango máximo del ataque
	 * @return Componente ataque tipo rayo
	 */
	Component buildRayAttackComponent(float dmg, HitAction.AttackType type, float height, float range);
	
	/**
	 * 
	 * @param dmg - Daño que produce
	 * @param attackType - Que tipo de ataque {@link HitAction.AttackType}
	 * @param bounding - Caja del area
	 * @return Componente de ataque tipo limitado por caja.
	 */
	Component buildBoundingAttackComponent(float dmg, HitAction.AttackType attackType, Spatial bounding);
	
	/**
	 * 
	 * @param dmg - Daño que produce
	 * @param attackType - Que tipo de ataque {@link HitAction.AttackType}
	 * @param range - Rango máximo del ataque
	 * @return Componente de ataque tipo disco.
	 */
	Component buildDiskAttackComponent(float dmg, HitAction.AttackType attackType, float range);
	
	/**
	 * 
	 * @return componente de ataque nulo
	 */
	Component buildNullAttackComponent();

}
