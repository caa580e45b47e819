/*
 * Binds key 1, under the command name camera1, to an action that only prints a line to standard
 * output. The false argument keeps it from repeating while the key is held.
 */
package com.lorvalia.splinks.input;

import com.jme.input.InputHandler;
import com.jme.input.KeyInput;
import com.jme.input.action.InputActionEvent;
import com.jme.input.action.KeyInputAction;

public class CameraSwitchInputHandler extends InputHandler {

	public CameraSwitchInputHandler() {
		KeyInputAction keyInputAction = new KeyInputAction() {
			public void performAction(InputActionEvent inputActionEvent) {
    		System.out.println("camara1");
			}
		};
        this.addAction(keyInputAction, "camera1", KeyInput.KEY_1, false);
	}
}
