/*
 * Each frame sets a spatial's local Y to the terrain height found under its world position,
 * keeping it on the ground.
 */
package com.lorvalia.splinks.logic.controllers;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.jme.scene.Spatial;
import com.jmex.terrain.TerrainBlock;

public class GravityController extends Controller {

	private static final long serialVersionUID = 1L;

	private TerrainBlock terrainBlock;
	
	private Spatial spatial;
	
	public GravityController(TerrainBlock terrainBlock, Spatial spatial) {
		this.terrainBlock = terrainBlock;
		this.spatial = spatial;
	}

	@Override
	public void update(float time) {
		Vector3f worldTranslation = spatial.getWorldTranslation();
		
		float height = terrainBlock.getHeightFromWorld(worldTranslation);
		
		// The height comes from world coordinates but is written into the local translation.
		spatial.getLocalTranslation().setY(height);
	}

}
