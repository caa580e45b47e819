package com.lorvalia.splinks.gamestates;

import com.caltalix.game.GameStateImpl;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;

/**
 * Game state over a node: render draws rootNode with the renderer; update and cleanup do nothing
 * here.
 */
public class BasicGameState extends GameStateImpl {

	protected final Renderer renderer;

	protected final Node rootNode;

	public BasicGameState(String name, Renderer renderer, Node rootNode) {
		setName(name);
		this.renderer = renderer;
		this.rootNode = rootNode;
	}

	@Override
	public void render(float tpf) {
		renderer.draw(rootNode);
	}

	public Node getRootNode() {
		return rootNode;
	}

}
