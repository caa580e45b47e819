/*
 * Turns keyboard and mouse input into character actions each frame. Held movement keys are summed
 * relative to the camera heading flattened onto the ground, and a move action is queued every
 * frame, with a zero vector when no key is held. Attack, stomp, possess and unpossess each fire
 * once when their input is released; switch target moves the target selection on release. Several
 * events share inputs, so one press can raise more than one of them.
 */
package com.lorvalia.splinks.controllers;

import com.jme.input.KeyInput;
import com.jme.input.controls.GameControl;
import com.jme.input.controls.GameControlManager;
import com.jme.input.controls.binding.KeyboardBinding;
import com.jme.input.controls.binding.MouseButtonBinding;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.scene.Controller;
import com.jme.system.DisplaySystem;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.actions.user.MoveAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.user.controllers.SelectTargetController;

import org.apache.log4j.Logger;

public class KeyboardSplinkController extends Controller {

	public static final Logger logger = Logger.getLogger(KeyboardSplinkController.class);

	private static final long serialVersionUID = 1L;

	public enum KeyboardEvent {
		LEFT, RIGHT, FORWARD, BACK, ATTACK, POSSESS, PUNCHED, UNPOSSESS, SWITCH_TARGET, STOMP
	}

	private final GameControlManager manager = new GameControlManager();

	private final Vector3f lastMoveDirection;

	/**
	 * Latches record that an input was seen pressed on an earlier frame, so each action fires
	 * once, when the input goes back to zero.
	 */
	private boolean switchTargetPressed = false;
	private boolean punchActionPressed = false;
	private boolean stompActionPressed = false;
	private boolean possessActionPressed = false;
	private boolean unpossessActionPressed = false;

	private final ActionHandlerController characterController;

	private final SelectTargetController selectTargetController;

	/**
	 * Starts as the renderer's camera at construction time; setCamera can replace it.
	 */
	private Camera camera = DisplaySystem.getDisplaySystem().getRenderer().getCamera();

	public KeyboardSplinkController(ActionHandlerController characterController, SelectTargetController selectTargetController) {
		super();

		this.lastMoveDirection = new Vector3f();

		// Each direction is bound to an arrow key and a WASD key, and either one moves the
		// character.
		bind(KeyboardEvent.LEFT, KeyInput.KEY_LEFT, KeyInput.KEY_A);
		bind(KeyboardEvent.RIGHT, KeyInput.KEY_RIGHT, KeyInput.KEY_D);
		bind(KeyboardEvent.FORWARD, KeyInput.KEY_UP, KeyInput.KEY_W);
		bind(KeyboardEvent.BACK, KeyInput.KEY_DOWN, KeyInput.KEY_S);
		// Space feeds both POSSESS and ATTACK, and Tab feeds both UNPOSSESS and SWITCH_TARGET, so
		// one release raises both events.
		bind(KeyboardEvent.POSSESS, KeyInput.KEY_SPACE);
		bind(KeyboardEvent.UNPOSSESS, KeyInput.KEY_TAB);
		bind(KeyboardEvent.SWITCH_TARGET, KeyInput.KEY_TAB);
		bind(KeyboardEvent.ATTACK, KeyInput.KEY_SPACE);
		bind(KeyboardEvent.STOMP, KeyInput.KEY_LCONTROL);

		// Mouse bindings must follow the keyboard ones because bindMouseButton only looks up
		// controls that bind created. The left button also drives both ATTACK and POSSESS, and the
		// right button drives both STOMP and SWITCH_TARGET.
		bindMouseButton(KeyboardEvent.ATTACK, MouseButtonBinding.LEFT_BUTTON);
		bindMouseButton(KeyboardEvent.STOMP, MouseButtonBinding.RIGHT_BUTTON);
		bindMouseButton(KeyboardEvent.UNPOSSESS, MouseButtonBinding.MIDDLE_BUTTON);
		bindMouseButton(KeyboardEvent.POSSESS, MouseButtonBinding.LEFT_BUTTON);
		bindMouseButton(KeyboardEvent.SWITCH_TARGET, MouseButtonBinding.RIGHT_BUTTON);

		this.characterController = characterController;
		this.selectTargetController = selectTargetController;

	}

	/**
	 * Creates the named control, then adds one keyboard binding per key code.
	 */
	private void bind(KeyboardEvent event, int... keys) {
		GameControl control = manager.addControl(event.name());
		for (int key : keys) {
			control.addBinding(new KeyboardBinding(key));
		}
	}

	/**
	 * Fetches an existing control instead of creating one, so the event must already be bound to a
	 * key.
	 */
	private void bindMouseButton(KeyboardEvent event, int... buttons) {
		GameControl control = manager.getControl(event.name());
		for (int button : buttons) {
			control.addBinding(new MouseButtonBinding(button));
		}
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	private float value(KeyboardEvent action) {
		return manager.getControl(action.name()).getValue();
	}

	public void update(float time) {

		// The camera direction is cloned before its y is zeroed, which leaves the camera
		// untouched; normalising then gives a unit heading on the ground plane.
		Vector3f cameraDirection = camera.getDirection().clone();
		cameraDirection.setY(0f);
		cameraDirection.normalizeLocal();

		// ZERO is cloned because the move helpers add into this vector in place, which would
		// otherwise change the shared constant.
		Vector3f moveDirection = Vector3f.ZERO.clone();
		// Opposite keys cancel out: forward plus back sums to zero.
		if (isForwardPressed()) {
			moveForward(cameraDirection, moveDirection);
		}
		if (isBackPressed()) {
			moveBack(cameraDirection, moveDirection);
		}
		if (isRightPressed()) {
			moveRight(cameraDirection, moveDirection);
		}
		if (isLeftPressed()) {
			moveLeft(cameraDirection, moveDirection);
		}

		processMoveAction(moveDirection);
		processAttackAction();
		processStompAction();
		processPossessAction();
		processUnpossessAction();
		processSwitchTargetAction();
	}

	protected void processMoveAction(Vector3f moveDirection) {
		// Only a non-zero sum is normalised, so diagonal moves have the same unit length as
		// straight ones. Example: forward (0,0,1) plus right (-1,0,0) gives (-1,0,1), which
		// normalises to about (-0.707,0,0.707). A zero vector is still queued and means stand
		// still.
		if (moveDirection.length() > 0) {
			moveDirection.normalizeLocal();
		}
		characterController.addAction(new MoveAction(moveDirection));
	}

	/**
	 * Fires on release: a frame with a value above zero sets the latch, and the first later frame
	 * at zero clears it and queues one attack.
	 */
	protected void processAttackAction() {
		if (value(KeyboardEvent.ATTACK) > 0) {
			punchActionPressed = true;
		}
		if (punchActionPressed && value(KeyboardEvent.ATTACK) == 0) {
			punchActionPressed = false;
			characterController.addAction(new AttackAction());
		}
	}

	protected void processStompAction() {

		if (value(KeyboardEvent.STOMP) > 0) {
			stompActionPressed = true;
		}
		if (stompActionPressed && value(KeyboardEvent.STOMP) == 0) {
			stompActionPressed = false;
			characterController.addAction(new StompAction());
		}

	}

	protected void processPossessAction() {
		if (value(KeyboardEvent.POSSESS) > 0) {
			possessActionPressed = true;
		}
		if (possessActionPressed && value(KeyboardEvent.POSSESS) == 0) {
			possessActionPressed = false;

			// Possession needs a selected creature; with none, the release is used up and nothing
			// is queued.
			Creature selectedCreature = selectTargetController.getSelectedCreature();

			if (selectedCreature != null) {
				GoingToPossessAction goingToPossessAction = new GoingToPossessAction();
				goingToPossessAction.setCreatureId(selectedCreature.getId());
				characterController.addAction(goingToPossessAction);
			}
		}
	}

	protected void processUnpossessAction() {
		if (value(KeyboardEvent.UNPOSSESS) > 0) {
			unpossessActionPressed = true;
		}
		if (unpossessActionPressed && value(KeyboardEvent.UNPOSSESS) == 0) {
			unpossessActionPressed = false;
			characterController.addAction(new UnPossessAction());
		}
	}

	/**
	 * Changes the selection directly instead of queueing an action for the character.
	 */
	protected void processSwitchTargetAction() {
		if (value(KeyboardEvent.SWITCH_TARGET) > 0) {
			switchTargetPressed = true;
		}
		if (switchTargetPressed && value(KeyboardEvent.SWITCH_TARGET) == 0) {
			switchTargetPressed = false;
			selectTargetController.selectNextCreature();
		}
	}

	protected boolean isLeftPressed() {
		return value(KeyboardEvent.LEFT) > 0;
	}

	protected boolean isRightPressed() {
		return value(KeyboardEvent.RIGHT) > 0;
	}

	protected boolean isBackPressed() {
		return value(KeyboardEvent.BACK) > 0;
	}

	protected boolean isForwardPressed() {
		return value(KeyboardEvent.FORWARD) > 0;
	}

	protected void moveForward(Vector3f cameraDirection, Vector3f moveDirection) {
		Vector3f direction = cameraDirection.clone();
		moveDirection.addLocal(direction);
	}

	/**
	 * The opposite of the heading; since the heading is unit length, so is this vector.
	 */
	protected void moveBack(Vector3f cameraDirection, Vector3f moveDirection) {
		Vector3f direction = cameraDirection.clone();
		direction = direction.negate();
		direction.normalize();
		moveDirection.addLocal(direction);
	}

	/**
	 * Turns the flat heading a quarter turn about the vertical axis, so (x,0,z) becomes (-z,0,x);
	 * heading (0,0,1) gives (-1,0,0).
	 */
	protected void moveRight(Vector3f cameraDirection, Vector3f moveDirection) {
		Vector3f direction = cameraDirection.clone();
		direction = new Vector3f(-direction.getZ(), 0f, direction.getX());
		direction.normalize();
		moveDirection.addLocal(direction);
	}

	/**
	 * Left is the negated right vector; heading (0,0,1) gives (1,0,0).
	 */
	protected void moveLeft(Vector3f cameraDirection, Vector3f moveDirection) {
		Vector3f direction = cameraDirection.clone();
		direction = new Vector3f(-direction.getZ(), 0f, direction.getX());

		direction = direction.negate();
		direction.normalize();
		moveDirection.addLocal(direction);
	}

}
