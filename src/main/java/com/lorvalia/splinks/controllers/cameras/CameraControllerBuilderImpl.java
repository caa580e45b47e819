/*
 * Builds each kind of camera controller and wires it to the given camera and target. The
 * first-person and chase builds wrap a jME input handler in a controller subclass. The static
 * builds return either a controller that never moves the camera or one that repins it on every
 * update. The chase build also creates the circle that limits where the camera may sit around the
 * target. Tuning key actions are bound to the chase camera only when debug is enabled at build
 * time.
 */
package com.lorvalia.splinks.controllers.cameras;

import com.caltalix.util.jme.intersection.Circle;
import com.jme.input.ChaseCamera;
import com.jme.input.FirstPersonHandler;
import com.jme.input.KeyInput;
import com.jme.input.action.InputActionEvent;
import com.jme.input.action.KeyInputAction;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Spatial;

import org.apache.log4j.Logger;

public class CameraControllerBuilderImpl implements CameraControllerBuilder {

	public static final Logger logger = Logger.getLogger(CameraControllerBuilderImpl.class);

	/**
	 * Read only while a chase controller is being built, so changing it later adds or removes no
	 * key actions on controllers already made.
	 */
	protected boolean debugEnabled;

	public void setDebugEnabled(boolean debugEnabled) {
		this.debugEnabled = debugEnabled;
	}

	public CameraController buildFirstPersonCameraController(Camera camera, Spatial target) {
		// Initial view direction, tilted downward; the controller hands a copy of it to the camera
		// on every update.
		Vector3f direction = new Vector3f(0, -.5f, -1);
		FirstPersonCameraController firstPersonCameraController = new FirstPersonCameraController(camera, new FirstPersonHandler(camera, 50, 1));
		firstPersonCameraController.setDirection(direction);
		firstPersonCameraController.setTarget(target);
		return firstPersonCameraController;
	}

	public CameraController buildChaseCameraController(Camera camera, Spatial target, float minHeight, float maxHeight) {
		// The chase camera is itself an input handler: it goes into the controller, which updates
		// it and casts it back through getChaseCamera.
		ChaseCamera chaseCamera = new ChaseCamera(camera, target);
		chaseCamera.setActionSpeed(0.5f);

		if (debugEnabled) {
			// only add the actions if it is required for debug purpose
			addChaseCameraActions(chaseCamera);
		}

		// Circle centred at the world XZ origin, not at the target, with radius 170; the
		// controller may move the camera's X and Z onto its edge.
		Circle circle = new Circle(new Vector2f(0, 0), 170f);
		
		LimitedChaseCameraController cameraController = new LimitedChaseCameraController(target, camera, chaseCamera, circle);
		
		cameraController.setMinHeight(minHeight);
		cameraController.setMaxHeight(maxHeight);
		
		return cameraController;
	}

	protected void addChaseCameraActions(ChaseCamera chaseCamera) {

		int keyIncrementDampingk = KeyInput.KEY_O;
		int keyDecrementDampingk = KeyInput.KEY_I;
		int keyIncrementSpringk = KeyInput.KEY_L;
		int keyDecrementSpringk = KeyInput.KEY_K;

		chaseCamera.addAction(new KeyInputAction() {
			public void performAction(InputActionEvent inputActionEvent) {
				chaseCamera.setDampingK(chaseCamera.getDampingK() + 0.1f);
				logger.debug("incrementando el dampingk: " + chaseCamera.getDampingK());
			}
		}, "incrementDampingk", keyIncrementDampingk, true);

		chaseCamera.addAction(new KeyInputAction() {
			public void performAction(InputActionEvent inputActionEvent) {
				chaseCamera.setDampingK(chaseCamera.getDampingK() - 0.1f);
				logger.debug("decrementando el dampingk: " + chaseCamera.getDampingK());
			}
		}, "decrementDampingk", keyDecrementDampingk, true);

		chaseCamera.addAction(new KeyInputAction() {
			public void performAction(InputActionEvent inputActionEvent) {
				chaseCamera.setSpringK(chaseCamera.getSpringK() + 0.1f);
				logger.debug("incrementando el springk: " + chaseCamera.getSpringK());
			}
		}, "incrementSpringk", keyIncrementSpringk, true);

		chaseCamera.addAction(new KeyInputAction() {
			public void performAction(InputActionEvent inputActionEvent) {
				chaseCamera.setSpringK(chaseCamera.getSpringK() - 0.1f);
				logger.debug("decrementando el springk: " + chaseCamera.getSpringK());
			}
		}, "decrementSpringk", keyDecrementSpringk, true);

		chaseCamera.addAction(new KeyInputAction() {
			public void performAction(InputActionEvent inputActionEvent) {
				chaseCamera.setActionSpeed(chaseCamera.getSpeed() + 0.1f);
				logger.debug("incrementando el actionspeed: " + chaseCamera.getSpeed());
			}
		}, "incrementActionSpeed", KeyInput.KEY_U, true);

		chaseCamera.addAction(new KeyInputAction() {
			public void performAction(InputActionEvent inputActionEvent) {
				chaseCamera.setActionSpeed(chaseCamera.getSpeed() - 0.1f);
				logger.debug("decrementando el actionspeed: " + chaseCamera.getSpeed());
			}
		}, "decrementActionSpeed", KeyInput.KEY_Y, true);

	}

	/**
	 * The returned base controller never moves the camera, so it stays wherever other code put it.
	 */
	public CameraController buildStaticCameraController(Camera camera) {
		return new CameraController(camera);
	}

	public CameraController buildStaticCameraController(Camera camera, Vector3f position, Vector3f lookAtPosition) {
		StaticCameraController staticCameraController = new StaticCameraController(camera);
		staticCameraController.setPosition(position);
		staticCameraController.setLookAtPosition(lookAtPosition);
		return staticCameraController;
	}

}
