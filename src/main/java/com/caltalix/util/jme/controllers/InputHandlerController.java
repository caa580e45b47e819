/*
 * Drives an input handler from the scene graph's controller updates, and keeps the handler's
 * enabled flag matched to the controller's active flag.
 */
package com.caltalix.util.jme.controllers;

import com.jme.input.InputHandler;
import com.jme.scene.Controller;

public class InputHandlerController extends Controller {

	private static final long serialVersionUID = 3917895299811325909L;
	
	protected final InputHandler inputHandler;
	
	public InputHandlerController(InputHandler inputHandler) {
		this.inputHandler = inputHandler;
	}

	@Override
	public void update(float time) {
		inputHandler.update(time);
	}
	
	public void setActive(boolean active) {
		super.setActive(active);
		// Reads isActive after the super call, so the handler follows the value the controller
		// stored.
		inputHandler.setEnabled(isActive());
	}
	


}
