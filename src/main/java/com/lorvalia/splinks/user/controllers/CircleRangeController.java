/*
 * Per-frame controller that drapes a line circle over the terrain around a character and shows it
 * only while that character, taken as a Splink, is alive and able to possess. On each update it
 * re-centres the circle on the character's X and Z, rewrites each vertex's height from the terrain
 * below it, then sets the cull hint. The vertex buffer and cull state of rangeCircle are changed
 * in place, so the line's geometry belongs to this controller while it runs.
 */
package com.lorvalia.splinks.user.controllers;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.jme.scene.Line;
import com.jme.scene.Spatial;
import com.jmex.terrain.TerrainBlock;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.utils.ShapeFactory;
import com.utils.ShapeFactoryImpl;

import java.nio.FloatBuffer;

public class CircleRangeController extends Controller {

	private static final long serialVersionUID = 1L;
	private final CharacterNode characterNode;
	private Line rangeCircle;
	private TerrainBlock terrainBlock;

	/**
	 * Height kept between the circle and the ground so the line is not hidden inside the terrain
	 * surface.
	 */
	private float floorDistance;

	public CharacterNode getCharacterNode() {
		return characterNode;
	}

	public Line getRangeCircle() {
		return rangeCircle;
	}

	public void setRangeCircle(Line rangeCircle) {
		this.rangeCircle = rangeCircle;
	}

	public TerrainBlock getTerrainBlock() {
		return terrainBlock;
	}

	public void setTerrainBlock(TerrainBlock terrainBlock) {
		this.terrainBlock = terrainBlock;
	}

	public CircleRangeController(CharacterNode characterNode,
			TerrainBlock terrainBlock, Line rangeCircle) {
		this.characterNode = characterNode;
		this.terrainBlock = terrainBlock;
		this.rangeCircle = rangeCircle;
		this.floorDistance = .1f;
	}

	@Override
	public void update(float time) {
		updateRangeCircle();

		// The character must be a Splink, or this cast throws ClassCastException.
		Splink splink = (Splink) characterNode.getCharacter();
		if (splink.canPossess() && splink.isAlive()) {
			showCircle();
		} else {
			this.hideCircle();
		}

		rangeCircle.updateRenderState();
	}

	protected ShapeFactory getShapeFactory() {
		return new ShapeFactoryImpl();
	}

	private void updateRangeCircle() {

		// Brings the world translation up to date before it is read this frame.
		characterNode.updateWorldVectors();
		FloatBuffer vertexBuffer = rangeCircle.getVertexBuffer();
		Vector3f worldTranslation = characterNode.getWorldTranslation();

		updateHeights(vertexBuffer, worldTranslation);

		// Only X and Z follow the character, and Y is left alone, so the heights written to the
		// vertices are terrain world heights rather than offsets from the character.
		rangeCircle.getLocalTranslation().setX(
				characterNode.getWorldTranslation().getX());
		rangeCircle.getLocalTranslation().setZ(
				characterNode.getWorldTranslation().getZ());
	}

	private void updateHeights(FloatBuffer vertexBuffer,
			Vector3f worldTranslation) {
		// The buffer holds x, y, z triples, so starting at 1 and stepping by 3 makes i point at
		// each y, with x at i-1 and z at i+1.
		for (int i = 1; i < vertexBuffer.capacity(); i += 3) {

			Vector3f position = new Vector3f(vertexBuffer.get(i - 1), 0,
					vertexBuffer.get(i + 1));
			// Vertex X/Z are offsets around the centre. A vertex at (2, -1) with the character at
			// (10, 5, 20) samples the terrain at (12, 0, 19) and stores that height plus 0.1.
			position = position.add(worldTranslation);
			position.setY(0);
			float height = terrainBlock.getHeightFromWorld(position)
					+ floorDistance;
			// Points outside the terrain give NaN, so they are set to 0 instead of producing
			// invalid geometry.
			if (Float.isNaN(height)) {
				height = 0;
			}
			vertexBuffer.put(i, height);
		}
	}

	public void hideCircle() {
		// Always keeps the circle from being drawn at all, while Dynamic in showCircle lets the
		// renderer cull it by its bounds.
		rangeCircle.setCullHint(Spatial.CullHint.Always);
	}

	public void showCircle() {
		rangeCircle.setCullHint(Spatial.CullHint.Dynamic);
	}

}
