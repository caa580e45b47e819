/*
 * Watches the quit and pause keys each frame. Quit ends the process at once. Pause toggles between
 * the playing and pause game states, switching the shadows, HUD and camera states with them. Setup
 * order: set the keys and game states, call initActions to create the controls, then initKeys to
 * bind them, all before update runs.
 */
package com.lorvalia.splinks.controllers;

import com.jme.input.controls.GameControl;
import com.jme.input.controls.GameControlManager;
import com.jme.input.controls.binding.KeyboardBinding;
import com.jme.scene.Controller;
import com.jmex.game.state.GameState;

public class InGameKeyboardController extends Controller {

	private static final long serialVersionUID = 1L;

	enum Action {
		QUIT,
		PAUSE
	}

	public void setPauseKey(int pauseKey) {
		this.pauseKey = pauseKey;
	}

	public void setQuitKey(int quitKey) {
		this.quitKey = quitKey;
	}

	public void setPauseGameState(GameState pauseGameState) {
		this.pauseGameState = pauseGameState;
	}

	public void setPlayingGameState(GameState playingGameState) {
		this.playingGameState = playingGameState;
	}

	public void setShadowsGameState(GameState shadowsGameState) {
		this.shadowsGameState = shadowsGameState;
	}

	public void setCamerasGameState(GameState camerasGameState) {
		this.camerasGameState = camerasGameState;
	}

	public void setHudGameState(GameState hudGameState) {
		this.hudGameState = hudGameState;
	}

	/**
	 * Latch so that holding pause toggles only once; it clears on the first frame the key is
	 * released.
	 */
	boolean pausePressed = false;

	private GameState playingGameState;

	private GameState camerasGameState;

	private GameState pauseGameState;

	private GameState shadowsGameState;

	private GameState hudGameState;

	private final GameControlManager gameControlManager = new GameControlManager();

	private int pauseKey;

	private int quitKey;

	public void initActions() {
		for (Action action : Action.values()) {
			gameControlManager.addControl(action.name());
		}
	}

	public void initKeys() {
		bindKey(Action.QUIT, quitKey);
		bindKey(Action.PAUSE, pauseKey);
	}

	/**
	 * Needs initActions to have run first, because getControl only finds controls created there.
	 */
	private void bindKey(Action action, int... keys) {
		GameControl control = gameControlManager.getControl(action.name());
		for (int key : keys) {
			control.addBinding(new KeyboardBinding(key));
		}
	}

	private float value(Action action) {
		return gameControlManager.getControl(action.name()).getValue();
	}

	public void update(float tpf) {
		if (value(Action.QUIT) > 0) {
			// Ends the JVM at once with status 0.
			System.exit(0);
		}

		if (value(Action.PAUSE) > 0) {
			if (!pausePressed) {
				// Order matters: shadows and HUD read the playing state before it flips, and
				// cameras read the pause state after it flips. Pausing from play turns shadows,
				// HUD, playing and cameras off and pause on. Pressing again reverses all five.
				shadowsGameState.setActive(!playingGameState.isActive());
				hudGameState.setActive(!playingGameState.isActive());

				pauseGameState.setActive(!pauseGameState.isActive());
				playingGameState.setActive(!playingGameState.isActive());
				camerasGameState.setActive(!pauseGameState.isActive());

				pausePressed = true;
			}
		} else {
			pausePressed = false;
		}

	}

}
