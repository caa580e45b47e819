/*
 * Declares how callers obtain creatures, either with default or given motion limits, and how a
 * character is placed in the scene as a node wrapping its model.
 */
package com.lorvalia.splinks;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

public interface CreatureFactory {
	
	public Creature createDefaultCreature();
	public Creature createCreature(Vector3f maxVelocity, Vector3f acceleration);
	public CharacterNode createCreatureNode(String name, Node modelNode, Character creature);
}
