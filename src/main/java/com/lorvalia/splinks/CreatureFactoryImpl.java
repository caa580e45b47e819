/*
 * Builds Creature objects with fixed starting health and wraps characters in scene nodes. The
 * default method only supplies fixed vectors and delegates to the general one, so both paths give
 * the same health.
 */
package com.lorvalia.splinks;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

public class CreatureFactoryImpl implements CreatureFactory {

	@Override
	public Creature createDefaultCreature() {
		// Each axis gets the same value: 15 for max velocity and 30 for acceleration.
		Vector3f defaultMaxVelocity = new Vector3f(15, 15, 15);
		Vector3f defaultAcceleration = new Vector3f(30, 30, 30);
		return createCreature(defaultMaxVelocity, defaultAcceleration);
	}

	@Override
	public Creature createCreature(Vector3f maxVelocity, Vector3f acceleration) {
		Creature creature = new Creature();
		creature.setMaxVelocity(maxVelocity);
		creature.setAcceleration(acceleration);
		creature.setHitPoints(100);
		// Current hit points equal the maximum, so every creature made here starts at full health,
		// 100 of 100.
		creature.setCurrentHitPoints(100);
		return creature;
	}

	@Override
	public CharacterNode createCreatureNode(String name, Node modelNode, Character creature) {
		CharacterNode creatureNode = new CharacterNode(name, creature);
		// The model becomes a child, so it is drawn and moved with the node that holds the
		// character.
		creatureNode.attachChild(modelNode);
		return creatureNode;
	}

}
