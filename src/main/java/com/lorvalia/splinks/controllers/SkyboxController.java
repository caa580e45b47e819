/*
 * Moves a skybox to the camera's location each frame, so it travels with the viewer and its sides
 * are never reached.
 */
package com.lorvalia.splinks.controllers;

import com.jme.renderer.Camera;
import com.jme.scene.Controller;
import com.jme.scene.Skybox;

public class SkyboxController extends Controller {

	private static final long serialVersionUID = -4477408947692313480L;

	private Skybox skybox;
	private Camera camera;

	public SkyboxController(Skybox skybox, Camera camera) {
		super();
		this.skybox = skybox;
		this.camera = camera;
	}

	public void update(float time) {
		skybox.setLocalTranslation(camera.getLocation());
		// Recomputes the skybox's world transform now so the new translation takes effect; 0 is
		// passed as the time.
		skybox.updateGeometricState(0, true);
	}

}
