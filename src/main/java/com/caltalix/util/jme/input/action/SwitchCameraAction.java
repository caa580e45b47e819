/*
 * An input action that deactivates every camera controller in its list and then activates one
 * target controller. The target is fixed at construction. The controllers to switch away from can
 * be given to the constructor or added later, and the order of the steps in performAction matters.
 */
package com.caltalix.util.jme.input.action;

import com.jme.input.action.InputAction;
import com.jme.input.action.InputActionEvent;
import com.lorvalia.splinks.controllers.cameras.CameraController;

import java.util.ArrayList;
import java.util.Collection;

public class SwitchCameraAction extends InputAction {

    protected final CameraController cameraController;

    protected final Collection<CameraController> cameraControllers;

    public SwitchCameraAction(CameraController cameraController) {
        this.cameraController = cameraController;
        this.cameraControllers = new ArrayList<CameraController>();
    }

    /**
     * The varargs form seeds the list of controllers to switch away from.
     */
    public SwitchCameraAction(CameraController cameraController, CameraController... controllers) {
        this.cameraController = cameraController;
        this.cameraControllers = new ArrayList<CameraController>();
        addCameraController(controllers);
    }

    public void performAction(InputActionEvent inputActionEvent) {
        for (CameraController cameraController : cameraControllers) {
            cameraController.setActive(false);
        }

        // Activating the target last keeps it active even when it also appears in the list.
        this.cameraController.setActive(true);
    }

    public void addCameraController(CameraController cameraController) {
        cameraControllers.add(cameraController);
    }

    public void addCameraController(CameraController... controllers) {
        for (CameraController cameraController : controllers)
            cameraControllers.add(cameraController);
    }
}
