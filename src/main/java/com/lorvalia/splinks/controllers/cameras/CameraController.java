/*
 * Base controller that only holds the camera it steers; its update does nothing, so subclasses
 * override update to move the camera.
 */
package com.lorvalia.splinks.controllers.cameras;

import com.jme.renderer.Camera;
import com.jme.scene.Controller;

public class CameraController extends Controller {

	private static final long serialVersionUID = 637705521866427021L;

	private final Camera camera;

	public Camera getCamera() {
		return camera;
	}

	public CameraController(Camera camera) {
		this.camera = camera;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(float time) {
	}
}
