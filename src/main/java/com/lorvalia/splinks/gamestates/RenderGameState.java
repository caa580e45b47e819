/*
 * Game state under the fixed name RenderGameState that gives its root node a z-buffer state and
 * renders through the base class, while its update does nothing. init must run before the first
 * render so that depth testing is attached to the root node.
 */
package com.lorvalia.splinks.gamestates;

import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.state.ZBufferState;

public class RenderGameState extends BasicGameState {

	public RenderGameState(Renderer renderer, Node rootNode) {
		super("RenderGameState", renderer, rootNode);
	}

	public void init(){
		initNode(renderer, rootNode);
		rootNode.updateRenderState();
	}

	@Override
	public Node getRootNode(){
		return rootNode;
	}

	@Override
	public void update(float tpf) {
	}

	private void initNode(Renderer renderer, Node rootNode) {
		ZBufferState buf = renderer.createZBufferState();
		buf.setEnabled(true);
		// LessThanOrEqualTo lets a fragment at equal depth pass, so coplanar geometry drawn later
		// still shows.
		buf.setFunction(ZBufferState.TestFunction.LessThanOrEqualTo);
		rootNode.setRenderState(buf);
		rootNode.updateRenderState();
	}

	@Override
	public void render(float tpf) {
		super.render(tpf);
	}
}
