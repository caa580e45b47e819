/*
 * Draws modulative shadows onto the root node's scene, cast by the splinks and creatures of a
 * Scene, through one shadowed render pass held in a pass manager. The enabled flag given to the
 * constructor turns off all shadow work in initShadows, update and render. When it is true,
 * initShadows must be called before the first update or render, since it creates the pass and
 * manager. setScene must also be called before update, because update rebuilds the occluders from
 * the scene.
 */
package com.lorvalia.splinks.gamestates;

import com.jme.renderer.Renderer;
import com.jme.renderer.pass.BasicPassManager;
import com.jme.renderer.pass.ShadowedRenderPass;
import com.jme.scene.Node;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import java.util.List;

public class ShadowsGameState extends BasicGameState {

	private BasicPassManager passManager;
	private ShadowedRenderPass shadowRenderPass;
	private Scene scene;
	private final boolean enabled;

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public ShadowsGameState(String name, Renderer renderer, Node rootNode, boolean enabled) {
		super(name, renderer, rootNode);
		this.enabled = enabled;
		
	}

	public void initShadows() {
		if(!enabled) return;
		shadowRenderPass = new ShadowedRenderPass();
		passManager = new BasicPassManager();
		shadowRenderPass.add(rootNode);
		shadowRenderPass.setRenderShadows(true);
		shadowRenderPass.setLightingMethod(ShadowedRenderPass.LightingMethod.Modulative);
		passManager.add(shadowRenderPass);
	}

	@Override
	public void render(float tpf) {
		super.render(tpf);
		if(!enabled) return;
		passManager.renderPasses(renderer);
	}

	@Override
	public void update(float tpf) {
		if(!enabled) return;
		// Occluders are rebuilt from scratch every frame, so a character no longer returned by the
		// scene stops casting a shadow on the next update.
		shadowRenderPass.clearOccluders();

		List<CharacterNode> splinkNodes = scene.getSplinks(false);
		for (Node splinkNode : splinkNodes) {
			shadowRenderPass.addOccluder(splinkNode);
		}

		List<CharacterNode> creatureNodes = scene.getCreatures(null, null);
		for (Node creatureNode : creatureNodes) {
			shadowRenderPass.addOccluder(creatureNode);
		}
	}

	@Override
	public void cleanup() {
		super.cleanup();
	}
}
