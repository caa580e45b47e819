/*
 * Base for controllers driven by a jME input handler: the handler gets the frame time only while
 * the controller is active, and subclasses keep this gating by calling super.update.
 */
package com.lorvalia.splinks.controllers.cameras;

import com.jme.input.InputHandler;
import com.jme.renderer.Camera;

public abstract class CameraInputHandlerController extends CameraController {

	private static final long serialVersionUID = -8465765815482423797L;

	private final InputHandler inputHandler;
	
	public InputHandler getInputHandler() {
		return inputHandler;
	}
	
	public CameraInputHandlerController(Camera camera, InputHandler inputHandler) {
		super(camera);
		this.inputHandler = inputHandler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(float time) {
		if (isActive()) {
			inputHandler.update(time);
		}
	}

}
