/*
 * A game state whose cleanup, render and update steps do nothing.
 */
package com.caltalix.game;

import com.jmex.game.state.GameState;

public class GameStateImpl extends GameState {

	public void cleanup() {
	}

	public void render(float tpf) {
	}

	public void update(float tpf) {
	}

}
