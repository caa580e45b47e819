/*
 * Hits every character node within a horizontal radius of the attacker and lowers each hit's
 * damage with distance. attack asks the scene for a disk collision around the attacker's position
 * and excludes the attacker's own node. It then sends a hit action from the attacker to each
 * CharacterNode target, with the damage computed by a distance-based calculator.
 */
package com.lorvalia.splinks.logic.components;

import com.jme.math.Vector3f;
import com.jme.scene.Spatial;
import com.lorvalia.splinks.logic.Collision;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Ataque circular.
 *
 */
public class DiskAttackComponent extends AttackComponent {
	/**
	 * Generated serial version ID
	 */
	private static final long serialVersionUID = -6990888898579868397L;

	private float range;

	
	protected float getRange() {
		return range;
	}

	protected void setRange(float range) {
		this.range = range;
	}

	/**
	 * Uses a minimum distance of 5. Below 5 the full damage applies; otherwise damage is divided
	 * by the distance. For example, damage 20 at distance 4 gives 20, and at distance 10 gives 2.
	 */
	protected DamageCalculator getDamageCalculator(float damage, float distance) {
		return new DamageCalculatorDistanceImpl(damage, distance, 5f);
	}

	@Override
	public boolean attack(CharacterNode characterNode, Match match) {
		Scene scene = match.getScene();

		// Cloned so that the later setY changes only this copy and not the attacker node's world
		// translation.
		Vector3f position = characterNode.getWorldTranslation().clone();

		List<Spatial> exclusions = new ArrayList<Spatial>();
		exclusions.add(characterNode);
		Collision boundingCollision = scene.getDiskCollision(position, range);
		boundingCollision.setExclusions(exclusions);
		boundingCollision.filterTargets();

		List<Spatial> hittedNodes = boundingCollision.getTargets();
		// Returns false only when the collision found no spatial at all. It returns true below
		// whenever any spatial was found, even if none of them was a CharacterNode.
		if (hittedNodes.isEmpty())
			return false;

		for (Spatial spatial : hittedNodes) {

			if (spatial instanceof CharacterNode) {
				CharacterNode hittedCharacterNode = (CharacterNode) spatial;
				
				// XXX: actualmente no se tiene en cuenta la altura
				Vector3f targetLocation = spatial.getWorldTranslation().clone();
				// Y is cleared on both copies so the distance is measured in the horizontal plane
				// only. Differences in height do not reduce damage.
				targetLocation.setY(0);
				position.setY(0);
				float distance = position.distance(targetLocation);

				float hitDamage = getDamageCalculator(damage, distance).calculate();

				// The hit goes to the target's Character with the attacker's Character as its
				// source, so each target receives its own distance-scaled damage.
				match.sendEvent(hittedCharacterNode.getCharacter(),
						getActionFactory().createHitAction(characterNode.getCharacter(), hitDamage, type));
			}
		}
		
		return true;
	}
}
