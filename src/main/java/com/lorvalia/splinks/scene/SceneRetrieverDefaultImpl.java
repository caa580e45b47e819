/*
 * Serves a single hard-coded scene descriptor, built once in the constructor and returned for the
 * id "escena default"; any other id yields null. The same instance is returned on every call, so
 * changes a caller makes to it are seen by later callers.
 */
package com.lorvalia.splinks.scene;

import com.jme.math.Vector3f;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.scene.descriptors.CreatureDescriptor;
import com.lorvalia.splinks.scene.descriptors.SceneDescriptor;
import com.lorvalia.splinks.scene.descriptors.SplinkDescriptor;

import java.util.ArrayList;
import java.util.List;

public class SceneRetrieverDefaultImpl implements SceneRetriever {

	private final SceneDescriptor defaultScene;

	public SceneRetrieverDefaultImpl() {
		defaultScene = retrieveDefaultScene();
	}

	@Override
	public SceneDescriptor retrieve(String sceneId) {
		// Calling equals on the constant means a null sceneId returns null instead of throwing.
		if ("escena default".equals(sceneId)) {
			return defaultScene;
		} else {
			return null;
		}
	}

	/**
	 * Three splinks start away from the centre and three creatures near it. Measured from the
	 * origin, splink1 is at 130, the other splinks at about 148.7, creature1 at 30 and the other
	 * creatures at about 33.5. All of them lie inside the radius-160 stadium circle that the
	 * loader adds. Y is 0 because the loader replaces it with the terrain height whenever that
	 * height is finite.
	 */
	private SceneDescriptor retrieveDefaultScene() {
		SceneDescriptor scene = new SceneDescriptor();
		scene.setId("escena default");

		List<SplinkDescriptor> splinkDescriptors = new ArrayList<SplinkDescriptor>();
		Splink splink1 = new Splink("splink1");
		Splink splink2 = new Splink("splink2");
		Splink splink3 = new Splink("splink3");
		splinkDescriptors.add(new SplinkDescriptor(new Vector3f(0, 0, -130), splink1));
		splinkDescriptors.add(new SplinkDescriptor(new Vector3f(-140, 0, 50), splink2));
		splinkDescriptors.add(new SplinkDescriptor(new Vector3f(140, 0, 50), splink3));
		scene.setSplinkDescriptors(splinkDescriptors);

		List<CreatureDescriptor> creatureDescriptors = new ArrayList<CreatureDescriptor>();
		Creature creature1 = new Creature("criatura1");
		Creature creature2 = new Creature("criatura2");
		Creature creature3 = new Creature("criatura3");
		creatureDescriptors.add(new CreatureDescriptor(new Vector3f(0, 0, 30), creature1));
		creatureDescriptors.add(new CreatureDescriptor(new Vector3f(30, 0, -15), creature2));
		creatureDescriptors.add(new CreatureDescriptor(new Vector3f(-30, 0, -15), creature3));
		scene.setCreatureDescriptors(creatureDescriptors);

		return scene;
	}
}
