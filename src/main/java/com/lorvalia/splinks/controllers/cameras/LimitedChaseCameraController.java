/*
 * Runs a jME chase camera, then corrects where it left the camera on each update. The camera
 * height is clamped between minHeight and maxHeight. The horizontal offset from the target is then
 * cast as a 2D ray against a circle in the XZ plane. When the ray meets the circle before reaching
 * the camera, the camera is moved onto the hit point and re-aimed at the target.
 */
package com.lorvalia.splinks.controllers.cameras;

import com.caltalix.util.jme.intersection.Circle;
import com.caltalix.util.jme.intersection.Intersection;
import com.caltalix.util.jme.intersection.Ray2d;
import com.caltalix.util.jme.intersection.Result;
import com.jme.input.ChaseCamera;
import com.jme.input.InputHandler;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Spatial;

import org.apache.log4j.Logger;

public class LimitedChaseCameraController extends CameraInputHandlerController {

	protected static final Logger logger = Logger.getLogger(LimitedChaseCameraController.class);

	private static final long serialVersionUID = -7420555299148276947L;

	protected float minHeight;

	public void setMinHeight(float minHeight) {
		this.minHeight = minHeight;
	}

	protected float maxHeight;

	protected void setMaxHeight(float maxHeight) {
		this.maxHeight = maxHeight;
	}

	protected final Spatial target;
	protected final Circle circle;

	public LimitedChaseCameraController(Spatial target, Camera camera, InputHandler inputHandler, Circle circle) {
		super(camera, inputHandler);
		this.target = target;
		this.circle = circle;
	}

	protected ChaseCamera getChaseCamera() {
		return (ChaseCamera) getInputHandler();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(float time) {

		super.update(time);

		Camera camera = getCamera();

		Vector3f location = camera.getLocation();

		// clamp the camera height in place
		if (location.getY() < minHeight) {
			location.setY(minHeight);
		}

		// The max check runs after the min check, so when minHeight exceeds maxHeight the camera
		// ends at maxHeight: with min 10, max 5 and height 3 it goes to 10 and then to 5.
		if (location.getY() > maxHeight) {
			location.setY(maxHeight);
		}

		Vector3f targetPosition = target.getWorldTranslation();
		Vector3f myPosition = location.clone();

		// These 2D vectors hold world X and Z, so the hit point's Y is written back to Z below.
		Vector2f origin = new Vector2f(targetPosition.getX(), targetPosition.getZ());
		Vector2f direction = new Vector2f(myPosition.getX() - targetPosition.getX(), myPosition.getZ() - targetPosition.getZ());

		Ray2d ray2d = new Ray2d(origin, direction);
		Result intersection = new Intersection().intersects(ray2d, circle);

		if (intersection.isIntersects()) {
			float t = intersection.getValueAt(0);
			if (direction.length() > t) {
				Vector2f point = ray2d.getPointAt(t);
				myPosition.setX(point.getX());
				myPosition.setZ(point.getY());

				getCamera().setLocation(myPosition);
				getCamera().lookAt(targetPosition, Vector3f.UNIT_Y.clone());
			}
		}
		// else do nothing

	}
}
