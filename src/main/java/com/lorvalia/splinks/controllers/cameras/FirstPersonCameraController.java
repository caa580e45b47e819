/*
 * Points the camera at a target spatial on every update, first resetting its up vector to world Y
 * and its direction to a fixed vector; the camera location is left untouched.
 */
package com.lorvalia.splinks.controllers.cameras;

import com.jme.input.InputHandler;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Spatial;

import org.apache.log4j.Logger;

public class FirstPersonCameraController extends CameraInputHandlerController {

	protected static final Logger logger = Logger.getLogger(FirstPersonCameraController.class);

	private static final long serialVersionUID = -7420555299148276947L;

	/**
	 * The direction of the camera.
	 */
	private Vector3f direction;

	/**
	 * @see #setTarget(Spatial)
	 */
	private Spatial target;

	public void setDirection(Vector3f direction) {
		this.direction = direction;
	}

	public void setTarget(Spatial target) {
		this.target = target;
	}

	public FirstPersonCameraController(Camera camera, InputHandler inputHandler) {
		super(camera, inputHandler);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(float time) {

		Vector3f up = Vector3f.UNIT_Y.clone();

		Camera camera = getCamera();

		camera.setUp(up);

		// Direction and target must both be set before the first update, since both are
		// dereferenced here; the camera receives a copy, not the stored vector.
		camera.setDirection(direction.clone());

		// Aims at the target's local translation, which matches its world position only when its
		// parents add no transform.
		camera.lookAt(target.getLocalTranslation(), up);

		if (logger.isDebugEnabled())
			logger.debug(String.format("camera location [%1$s]", camera.getLocation()));

	}
}
