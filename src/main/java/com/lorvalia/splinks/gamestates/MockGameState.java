/*
 * A GameState whose update, render and cleanup are all empty, so activating it has no per-frame
 * effect.
 */
package com.lorvalia.splinks.gamestates;

import com.jmex.game.state.GameState;

public class MockGameState extends GameState {
    @Override
    public void update(float tpf) {

    }

    @Override
    public void render(float tpf) {

    }

    @Override
    public void cleanup() {

    }
}
