package com.lorvalia.splinks.controllers.cameras;

import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Spatial;

/**
 * Factory for camera controllers. Every method returns a controller bound to the given camera. The
 * chase variant keeps the camera height within minHeight and maxHeight.
 */
public interface CameraControllerBuilder {

	/**
	 * Creates a static camera controller.
	 * 
	 * @param camera
	 *            the given camera.
	 * @return a camera controller for a static view camera.
	 */
	public abstract CameraController buildStaticCameraController(Camera camera);

	/**
	 * Builds a static camera controller with a fixed location and lookAtLocation.
	 */
	public abstract CameraController buildStaticCameraController(Camera camera, Vector3f position, Vector3f lookAtPosition);

	/**
	 * Creates a first person camera controller.
	 * 
	 * @param camera
	 *            the given camera.
	 * @param target
	 *            the node to follow.
	 * @return a camera controller for a first person camera.
	 */
	public abstract CameraController buildFirstPersonCameraController(Camera camera, Spatial target);

	/**
	 * Creates a chase camera controller.
	 * 
	 * @param camera
	 *            the camera to handle.
	 * @param target
	 *            the spatial to follow.
	 * @param minHeight
	 *            the minimum height the camera can be.
	 * @param maxHeight
	 *            the maximum height the camera can be.
	 * @return a camera controller for a chase camera.
	 */
	public abstract CameraController buildChaseCameraController(Camera camera, Spatial target, float minHeight, float maxHeight);

}
