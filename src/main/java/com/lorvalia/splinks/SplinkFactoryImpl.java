/*
 * Builds Splink objects with fixed energy, possession and health settings and wraps them in scene
 * nodes. The default method supplies 10 and 25 per axis, lower than the creature defaults of 15
 * and 30, then delegates to the general method.
 */
package com.lorvalia.splinks;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

public class SplinkFactoryImpl implements SplinkFactory {

	@Override
	public Splink createDefaultSplink() {
		Vector3f defaultMaxVelocity = new Vector3f(10, 10, 10);
		Vector3f defaultAcceleration = new Vector3f(25, 25, 25);
		return createSplink(defaultMaxVelocity, defaultAcceleration);
	}

	@Override
	public Splink createSplink(Vector3f maxVelocity, Vector3f acceleration) {
		Splink splink = new Splink();
		splink.setMaxVelocity(maxVelocity);
		splink.setAcceleration(acceleration);
		splink.setEnergyRecoverRate(3);
		splink.setPosessionEnergy(50);
		splink.setPosessionRange(30);
		// Current possession energy starts at 100, twice the 50 passed to setPosessionEnergy.
		splink.setCurrentPosessionEnergy(100);
		splink.setEnergyDecreaseRate(1.0f);
		splink.setHitPoints(30);
		// Hit points start full at 30, against 100 for a creature from CreatureFactoryImpl.
		splink.setCurrentHitPoints(30);
		return splink;
	}

	@Override
	public CharacterNode createSplinkNode(String nodeName, Node modelNode, Splink splink) {
		CharacterNode splinkNode = new CharacterNode(nodeName, splink);
		splinkNode.attachChild(modelNode);
		return splinkNode;
	}
}
