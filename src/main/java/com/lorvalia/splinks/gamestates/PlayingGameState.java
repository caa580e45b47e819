/*
 * Game state that runs the base update and then refreshes the root node's geometric state each
 * frame, so world transforms and bounds stay current. Cleanup removes the root node's controllers
 * and children before the base cleanup runs. Render does nothing here, and setActive only
 * delegates.
 */
package com.lorvalia.splinks.gamestates;

import com.jme.renderer.Renderer;
import com.jme.scene.Node;

import org.apache.log4j.Logger;

public class PlayingGameState extends BasicGameState {

	public static final Logger logger = Logger.getLogger(PlayingGameState.class);

	public PlayingGameState(String name, Renderer renderer, Node rootNode) {
		super(name, renderer, rootNode);
	}

	@Override
	public void update(float tpf) {
		super.update(tpf);

		rootNode.updateGeometricState(tpf, true);
	}

	@Override
	public void cleanup() {
		rootNode.clearControllers();
		rootNode.detachAllChildren();
		super.cleanup();
	}
    @Override
    public void render(float tpf) {

    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
    }
}
