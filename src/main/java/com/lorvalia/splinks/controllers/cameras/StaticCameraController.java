/*
 * Pins the camera to a fixed location and look-at point, reapplying both on every update so any
 * other movement of the camera is undone each frame.
 */
package com.lorvalia.splinks.controllers.cameras;

import com.jme.math.Vector3f;
import com.jme.renderer.Camera;

public class StaticCameraController extends CameraController {

	private static final long serialVersionUID = 7590778493120889846L;

	private Vector3f position;
	private Vector3f lookAtPosition;

	protected void setPosition(Vector3f position) {
		this.position = position;
	}

	protected void setLookAtPosition(Vector3f lookAtPosition) {
		this.lookAtPosition = lookAtPosition;
	}

	public StaticCameraController(Camera camera) {
		super(camera);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(float time) {
		Camera camera = getCamera();

		// Both setters must have been called before the first update; the clones keep the stored
		// vectors apart from the camera's.
		camera.setLocation(position.clone());
		camera.lookAt(lookAtPosition.clone(), Vector3f.UNIT_Y.clone());
		getCamera().update();
	}

}
