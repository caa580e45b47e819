/*
 * Loads the default scene through TestGame and checks what it builds: a terrain block with two
 * textures, a non-empty stadium, a skybox and three lights on the root. After running the match
 * briefly it checks that each of the six characters has the right class, stands at the terrain
 * height beneath it and hangs straight off the root.
 */
package com.lorvalia.splinks.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jme.scene.Node;
import com.jme.scene.Skybox;
import com.jme.scene.state.LightState;
import com.jme.scene.state.RenderState;
import com.jme.scene.state.TextureState;
import com.jmex.terrain.TerrainBlock;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import org.junit.Test;

public class SceneLoaderDefaultImplTest {

	@Test
	public void theDefaultSceneHasTerrainStadiumSkyLightsAndCharactersOnTheGround() throws Exception {
		Match match = TestGame.load(new TestGame().sceneLoader());
		Node root = match.getSceneNode();

		TerrainBlock terrain = (TerrainBlock) root.getChild("midpoint block");
		assertEquals(2, ((TextureState) terrain.getRenderState(RenderState.RS_TEXTURE)).getNumberOfSetTextures());
		assertNotNull(match.getScene().getStadiumNode());
		assertTrue(match.getScene().getStadiumNode().getQuantity() > 0);
		assertTrue(root.getChild("skybox1") instanceof Skybox);
		assertEquals(3, ((LightState) root.getRenderState(RenderState.RS_LIGHT)).getQuantity());

		TestGame.run(match, 0.1f, 0.05f);
		for (String id : new String[] { "splink1", "splink2", "splink3", "criatura1", "criatura2", "criatura3" }) {
			CharacterNode node = match.getScene().getCharacterNode(id);
			// Comparing booleans with == makes each line check both ways: a Splink exactly when
			// the id starts with "splink", a Creature exactly when it starts with "criatura".
			assertTrue(node.getCharacter() instanceof Splink == id.startsWith("splink"));
			assertTrue(node.getCharacter() instanceof Creature == id.startsWith("criatura"));
			assertEquals(terrain.getHeightFromWorld(node.getWorldTranslation()), node.getLocalTranslation().y, 0.01f);
			assertTrue(node.getParent() == root);
		}
		assertEquals(6, match.getCharacterSpecs().size());
	}

}
