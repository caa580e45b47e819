/*
 * Checks that a single update of LimitedChaseCameraController clamps the camera between the set
 * minimum and maximum heights and inside a ground circle of radius 170 around the origin, and that
 * it turns the camera back toward its target at X 100.
 */
package com.lorvalia.splinks.controllers.cameras;

import static org.junit.Assert.assertEquals;

import com.caltalix.util.jme.intersection.Circle;
import com.jme.input.InputHandler;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.renderer.lwjgl.LWJGLCamera;
import com.jme.scene.Node;

import org.junit.Test;

public class LimitedChaseCameraControllerTest {

	@Test
	public void theCameraKeepsItsHeightLimitsAndStaysInsideTheCircle() {
		Camera camera = new LWJGLCamera(640, 480, true);
		Node target = new Node("splink");
		target.getLocalTranslation().set(100, 0, 0);
		target.updateWorldVectors();
		LimitedChaseCameraController controller = new LimitedChaseCameraController(target, camera, new InputHandler(),
				new Circle(new Vector2f(0, 0), 170));
		controller.setMinHeight(5);
		controller.setMaxHeight(40);

		camera.setLocation(new Vector3f(120, 2, 0));
		controller.update(0.1f);
		// Height 2 is raised to the minimum of 5; X 120 lies inside the circle and is kept.
		assertEquals(new Vector3f(120, 5, 0), camera.getLocation());

		camera.setLocation(new Vector3f(300, 100, 0));
		controller.update(0.1f);
		// X 300 is pulled in to the circle edge at 170 and height 100 is capped at 40. The view
		// then points back along -X toward the target at 100.
		assertEquals(new Vector3f(170, 40, 0), camera.getLocation());
		assertEquals(-1, camera.getDirection().x, 0.5f);
	}

}
