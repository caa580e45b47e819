/*
 * Builds small jME shapes in code: a pyramid that glows yellow, a green loop of 24 points, and a
 * green quad that is never culled. The pyramid's material state comes from the current display
 * system's renderer, so a display must exist before createPyramid is called.
 */
package com.utils;

import com.jme.math.FastMath;
import com.jme.math.Quaternion;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;
import com.jme.scene.Line;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Pyramid;
import com.jme.scene.shape.Quad;
import com.jme.scene.state.MaterialState;
import com.jme.system.DisplaySystem;

public class ShapeFactoryImpl implements ShapeFactory {

	protected Renderer getRenderer() {
	    return DisplaySystem.getDisplaySystem().getRenderer();
	}

	public Pyramid createPyramid() {

		Pyramid signal = new Pyramid("signalId", 1f, 2.0f);
		// With an angle of π/2 these give a quaternion of (1, 0, 0, ~0) as (x, y, z, w). Because a
		// quaternion holds half the angle, this is a 180° turn about the X axis.
		float sintheta = (float) Math.sin(Math.PI / 2.0D);
		float costheta = (float) Math.cos(Math.PI / 2.0D);
		
		Quaternion q = new Quaternion(sintheta * 1, 0f, 0f, costheta);
		signal.setLocalRotation(q);
		signal.updateWorldVectors();

		MaterialState highlightMaterialState = getRenderer().createMaterialState();

		highlightMaterialState.setEmissive(ColorRGBA.yellow);
		highlightMaterialState.setEnabled(true);

		signal.setRenderState(highlightMaterialState);
		signal.updateRenderState();

		return signal;
	}

	public Line createCircle(float range, Vector3f position) {

		Vector3f[] rangePoints = generateCircleRangePoints(range, position);
		ColorRGBA[] colors = generateCircleRangeColors();

		Line rangeCircle = new Line("rangeCircle", rangePoints, null, colors, null);
		rangeCircle.setAntialiased(true);
		rangeCircle.setMode(Line.Mode.Loop);
		rangeCircle.setLineWidth(1.0f);
		rangeCircle.setLightCombineMode(Spatial.LightCombineMode.Off);
		rangeCircle.setIsCollidable(false);
		rangeCircle.updateRenderState();

		return rangeCircle;

	}

	private ColorRGBA[] generateCircleRangeColors() {
		ColorRGBA[] colors = new ColorRGBA[24];

		for (int i = 0; i < 24; i++) {
			colors[i] = new ColorRGBA(0, 1, 0, 1);
		}
		return colors;
	}

	private Vector3f[] generateCircleRangePoints(float range, Vector3f position) {
		// The step between points is 2π/24, or 15°. Point i therefore sits at 15·i degrees, and
		// the Loop mode joins point 23 back to point 0.
		float delta = (1.0f / 24.0f * 2.0f) * FastMath.PI;

		float radius = range;
		Vector3f[] rangePoints = new Vector3f[24];
		for (int i = 0; i < 24; i++) {

			// x and z depend only on range, so the circle is centred on the world X/Z origin. Only
			// y is taken from position.
			float x = radius * FastMath.cos(delta * i);
			float z = radius * FastMath.sin(delta * i);
			float y = position.getY();

			rangePoints[i] = new Vector3f(x, y, z);

		}

		return rangePoints;
	}

	public Quad createQuad(String name, float width, float length) {
		
		Quad quad = new Quad(name, width, length);
        quad.setDefaultColor(ColorRGBA.green);
        quad.setCullHint(Spatial.CullHint.Never);
        quad.updateRenderState();
        
        return quad;
        
	}
	
}
