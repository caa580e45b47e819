/*
 * Places the camera at a fixed offset from a target spatial on every update and aims it at the
 * target. When the ray from the target toward that spot meets a circle before reaching it, the
 * horizontal part is pulled back to the hit point. The height always stays at the target height
 * plus the offset height.
 */
package com.lorvalia.splinks.controllers.cameras;

import com.caltalix.util.jme.intersection.Circle;
import com.caltalix.util.jme.intersection.Intersection;
import com.caltalix.util.jme.intersection.Ray2d;
import com.caltalix.util.jme.intersection.Result;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Spatial;

public class StaticFollowerCameraController extends CameraController {

	private static final long serialVersionUID = 8413498470223950019L;

	protected final Spatial target;
	protected final Vector3f position;
	protected final Circle circle;

	protected Spatial getTarget() {
		return target;
	}

	protected Vector3f getPosition() {
		return position;
	}

	public StaticFollowerCameraController(Camera camera, Spatial target, Vector3f position, Circle circle) {
		super(camera);
		this.target = target;
		this.position = position;
		this.circle = circle;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(float time) {

		Vector3f targetPosition = target.getWorldTranslation();
		// add returns a new vector, so adjusting myPosition below leaves the target's translation
		// and the stored offset unchanged; for a target at (10, 0, 0) and offset (0, 5, -20) it is
		// (10, 5, -20) and the ray direction is (0, -20).
		Vector3f myPosition = targetPosition.add(position);

		Vector2f origin = new Vector2f(targetPosition.getX(), targetPosition.getZ());
		Vector2f direction = new Vector2f(myPosition.getX() - targetPosition.getX(), myPosition.getZ() - targetPosition.getZ());

		Ray2d ray2d = new Ray2d(origin, direction);
		Result intersection = new Intersection().intersects(ray2d, circle);

		// keep the camera inside the circle around the target
		if (intersection.isIntersects()) {
			float t = intersection.getValueAt(0);
			if (direction.length() > t) {
				Vector2f point = ray2d.getPointAt(t);
				myPosition.setX(point.getX());
				myPosition.setZ(point.getY());
			}
		}

		getCamera().setLocation(myPosition);
		getCamera().lookAt(targetPosition, Vector3f.UNIT_Y.clone());
	}

}
