/*
 * Builds the concrete components behind ComponentFactory. Each attack builder creates the matching
 * AttackComponent subclass, then copies damage and attack type onto it through the base-class
 * setters, so the returned component is ready to attack. The disk builder also sets the range
 * through the subclass's protected setter, which it can reach because both classes are in the same
 * package.
 */
package com.lorvalia.splinks.logic.components;

import com.jme.scene.Spatial;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.logic.Character;

/**
 * Implementacion de {@link ComponentFactory}
 */
public class ComponentFactoryImpl implements ComponentFactory {

	@Override
	public Component buildHitPointsComponent(Character character) {
		return new HitPointsComponent(character);
	}

	@Override
	public Component buildRayAttackComponent(float dmg, HitAction.AttackType type, float height, float range) {
		// Height and range go to the constructor, but damage and type do not. They must be set
		// before the component is returned, or attack would send hits with zero damage and a null
		// type.
		AttackComponent attackComponent = new RayAttackComponent(height, range);
		attackComponent.setDamage(dmg);
		attackComponent.setType(type);
		return attackComponent;
	}

	@Override
	public Component buildBoundingAttackComponent(float dmg, HitAction.AttackType attackType, Spatial bounding) {
		AttackComponent attackComponent = new BoundingAttackComponent(bounding);
		attackComponent.setDamage(dmg);
		attackComponent.setType(attackType);
		return attackComponent;
	}

	@Override
	public Component buildNullAttackComponent() {
		return new NullAttackComponent();
	}

	@Override
	public Component buildDiskAttackComponent(float dmg, HitAction.AttackType attackType, float range) {
		DiskAttackComponent diskAttackComponent = new DiskAttackComponent();
		diskAttackComponent.setDamage(dmg);
		diskAttackComponent.setType(attackType);
		diskAttackComponent.setRange(range);
		
		return diskAttackComponent;
	}
	
	

}
