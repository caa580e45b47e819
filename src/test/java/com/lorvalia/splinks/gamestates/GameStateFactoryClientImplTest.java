/*
 * Runs a full TestGame by putting key codes into TestGame.KEYS and advancing frames, then inspects
 * the camera, the scene and the state tree under "alive". That tree holds the playing, cameras,
 * hud, RenderGameState and shadows children. JUnit makes a new test instance per test, so each
 * test starts its own game.
 */
package com.lorvalia.splinks.gamestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jme.input.KeyInput;
import com.jme.math.Vector3f;
import com.jme.renderer.pass.ShadowedRenderPass;
import com.jme.scene.Node;
import com.jme.scene.TriMesh;
import com.jmex.game.state.GameState;
import com.jmex.game.state.GameStateNode;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.controllers.ai.CreatureAiController;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;

import org.junit.Test;

/**
 * The match's game state as GameStateFactoryClientImpl builds it, driven by the game's keys.
 */
public class GameStateFactoryClientImplTest {

	private final TestGame game = new TestGame();

	@Test
	public void theMovementKeysMoveThePlayersSplinkAndTheChaseCameraFollows() throws Exception {
		game.startGame();
		CharacterNode splink = game.match().getScene().getCharacterNode(TestGame.PLAYER);
		// The camera starts at the origin and catches up with the splink, 110 away by default.
		game.frames(100, 0.05f);
		// 100 frames of 0.05 s give the chase camera 5 s to settle about 110 from the splink.
		assertEquals(110, game.renderer.getCamera().getLocation().distance(splink.getWorldTranslation()), 5);
		Vector3f start = splink.getLocalTranslation().clone();

		// W stays held for the rest of this test.
		TestGame.KEYS.add(KeyInput.KEY_W);
		game.frames(50, 0.02f);
		// 50 frames of 0.02 s is one second of walking.
		assertTrue(splink.getLocalTranslation().distance(start) > 5);
		assertEquals(110, game.renderer.getCamera().getLocation().distance(splink.getWorldTranslation()), 5);

		// Forward is the camera's heading on the ground.
		Vector3f forward = game.renderer.getCamera().getDirection().clone();
		// Y is zeroed on both vectors so that only the ground heading is compared; a dot product
		// near 1 means the same direction.
		forward.setY(0);
		Vector3f before = splink.getLocalTranslation().clone();
		game.frames(1, 0.02f);
		Vector3f moved = splink.getLocalTranslation().subtract(before);
		moved.setY(0);
		assertEquals(1, moved.normalizeLocal().dot(forward.normalizeLocal()), 0.05f);

		// Two keys together walk as fast as one.
		TestGame.KEYS.add(KeyInput.KEY_D);
		game.frames(2, 0.02f);
		// With W and D held together the direction stays unit length, not the roughly 1.414 of two
		// summed axes.
		assertEquals(1, splink.getDirection().length(), 0.001f);
	}

	@Test
	public void pauseFreezesTheSceneAndKeepsItDrawn() throws Exception {
		game.startGame();
		GameStateNode<?> alive = (GameStateNode<?>) game.playingMatchGameState().getChild("alive");
		CharacterNode creature = game.match().getScene().getCharacterNode("criatura1");
		game.frames(5, 0.1f);

		// P toggles pause; the press helper holds it for one frame and releases it for another.
		press(KeyInput.KEY_P);
		Vector3f frozen = creature.getLocalTranslation().clone();
		game.frames(20, 0.1f);
		// 20 frames of 0.1 s, 2 s in total, leave the creature exactly where it was.
		assertEquals(frozen, creature.getLocalTranslation());
		assertFalse(alive.getChild("playing").isActive());
		assertFalse(alive.getChild("cameras").isActive());
		assertFalse(alive.getChild("hud").isActive());
		// While paused, only RenderGameState is active, so the scene is still drawn.
		assertTrue(alive.getChild("RenderGameState").isActive());

		// A second press swaps back: the three updating states return and RenderGameState stops.
		press(KeyInput.KEY_P);
		assertTrue(alive.getChild("playing").isActive());
		assertTrue(alive.getChild("cameras").isActive());
		assertTrue(alive.getChild("hud").isActive());
		assertFalse(alive.getChild("RenderGameState").isActive());
	}

	@Test
	public void keysOneTwoAndThreeSwitchTheCamera() throws Exception {
		game.startGame();
		Vector3f splink = game.match().getScene().getCharacterNode(TestGame.PLAYER).getLocalTranslation();

		press(KeyInput.KEY_2);
		game.frames(3, 0.02f);
		// Camera 2 sits at a fixed point.
		assertEquals(new Vector3f(0, 220, -260), game.renderer.getCamera().getLocation());

		press(KeyInput.KEY_3);
		game.frames(3, 0.02f);
		Vector3f toSplink = splink.subtract(game.renderer.getCamera().getLocation()).normalizeLocal();
		// Camera 3 looks at the splink: the unit vector to it and the view direction have a dot
		// product near 1.
		assertEquals(1, toSplink.dot(game.renderer.getCamera().getDirection()), 0.01f);

		press(KeyInput.KEY_1);
		game.frames(100, 0.05f);
		// Key 1 brings back the chase camera, which after 5 s is within 120 of the splink.
		assertTrue(game.renderer.getCamera().getLocation().distance(splink) < 120);
	}

	@Test
	public void theRadarShowsTheCharactersAndFollowsThemAndTheCamera() throws Exception {
		game.startGame();
		GameStateNode<?> hud = (GameStateNode<?>) ((GameStateNode<?>) game.playingMatchGameState().getChild("alive")).getChild("hud");
		Node radar = (Node) ((PlayingGameState) hud.getChild("hudUpdate")).getRootNode().getChild("radar");
		Node splinks = (Node) radar.getChild("SplinksNode");
		Node creatures = (Node) radar.getChild("CreaturesNode");
		// One disk per splink and per creature in the loaded scene, three of each.
		assertEquals(3, splinks.getQuantity());
		assertEquals(3, creatures.getQuantity());
		// The player's disk is green, another splink's red and a creature's white, read from the
		// first vertex colour.
		assertColor(0, 1, 0, splinks.getChild(TestGame.PLAYER));
		assertColor(1, 0, 0, splinks.getChild("splink2"));
		assertColor(1, 1, 1, creatures.getChild("criatura1"));

		// After one frame the disk has followed splink3 to its moved position.
		game.match().getScene().getCharacterNode("splink3").getLocalTranslation().set(40, 0, 20);
		game.frames(1, 0.02f);
		assertEquals(new Vector3f(-20, 10, 0), splinks.getChild("splink3").getLocalTranslation());

		// Turning the camera toward (100, 0, 0) and updating "alive" once rotates the radar by
		// more than 0.1 rad.
		float turn = radar.getLocalRotation().toAngleAxis(new Vector3f());
		game.renderer.getCamera().lookAt(new Vector3f(100, 0, 0), Vector3f.UNIT_Y);
		game.playingMatchGameState().getChild("alive").update(0.02f);
		assertTrue(Math.abs(radar.getLocalRotation().toAngleAxis(new Vector3f()) - turn) > 0.1f);

		Match match = game.match();
		// Removing a creature from the match also removes its disk.
		match.removeCharacter(match.getScene().getCharacterNode("criatura1"));
		assertEquals(2, creatures.getQuantity());
	}

	@Test
	public void aCreatureRespawnsAfterThirtySecondsWhileFewerThanSixLive() throws Exception {
		game.startGame();
		Match match = game.match();
		// 58 frames of 0.5 s are 29 s, and no "uglok" exists yet; 4 more frames reach 31 s.
		game.frames(58, 0.5f);
		assertNull(match.getScene().getCharacter("uglok"));

		game.frames(4, 0.5f);
		CharacterNode uglok = match.getScene().getCharacterNode("uglok");
		assertTrue(uglok.getCharacter().isAlive());
		assertNotNull(match.getSceneNode().getChild("healthbar-uglok"));
		boolean ai = false;
		for (Object controller : uglok.getControllers()) {
			ai |= controller instanceof CreatureAiController;
		}
		assertTrue(ai);
		// Y is copied from the creature itself, so only the ground distance from (60, 60) is
		// checked.
		assertTrue(uglok.getLocalTranslation().distance(new Vector3f(60, uglok.getLocalTranslation().y, 60)) < 20);
	}

	@Test
	public void withShadowsOnEveryCharacterCastsAShadow() throws Exception {
		// Set before the match starts.
		game.gameStateFactory.setShadowsEnabled(true);
		game.startGame();
		GameState shadows = ((GameStateNode<?>) game.playingMatchGameState().getChild("alive")).getChild("shadows");
		// The dummy renderer cannot draw the shadow pass, so only the update runs here.
		game.gameStateManager.update(0.02f);
		// The pass is a private field, read by reflection.
		Field pass = ShadowsGameState.class.getDeclaredField("shadowRenderPass");
		pass.setAccessible(true);
		// Six occluders: the three splinks and three creatures counted on the radar.
		assertEquals(6, ((ShadowedRenderPass) pass.get(shadows)).occludersSize());
	}

	/**
	 * One frame held and one released, so a toggle key sees exactly one press and one release.
	 */
	private void press(int key) {
		TestGame.KEYS.add(key);
		game.frames(1, 0.02f);
		TestGame.KEYS.remove(key);
		game.frames(1, 0.02f);
	}

	/**
	 * Checks only the red, green and blue of the disk mesh's first vertex colour; alpha is not
	 * compared.
	 */
	private void assertColor(float r, float g, float b, Object disk) {
		FloatBuffer colors = ((TriMesh) disk).getColorBuffer();
		assertEquals(r, colors.get(0), 0.001f);
		assertEquals(g, colors.get(1), 0.001f);
		assertEquals(b, colors.get(2), 0.001f);
	}

}
