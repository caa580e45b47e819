/*
 * Starts a full match through TestGame.startGame and checks how it is wired: which of the "alive"
 * and "notAlive" states is active, the healthbar and overlay nodes, and the controller types on
 * each character. It also follows a possession and release by the player's splink, and checks that
 * only the player's death switches views. Actions are queued on a character's action handler and
 * take effect as frames run.
 */
package com.lorvalia.splinks.gamestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jme.scene.Controller;
import com.jme.scene.Spatial;
import com.jmex.game.state.GameState;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;
import com.lorvalia.splinks.controllers.KeyboardSplinkController;
import com.lorvalia.splinks.controllers.ai.CreatureAiController;
import com.lorvalia.splinks.controllers.ai.SplinkAiController;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.splink.PosessingSplinkState;
import com.lorvalia.splinks.logic.states.splink.WalkSplinkState;

import org.junit.Test;

/**
 * The match process as Main wires it.
 */
public class MainGameProcessTest {

	/**
	 * JUnit makes a new instance per test, so each test gets a fresh game.
	 */
	private final TestGame game = new TestGame();

	@Test
	public void startGameStartsTheMatchWithItsViewsAndControllers() throws Exception {
		game.startGame();
		Match match = game.match();
		assertTrue(match.isStarted());
		assertTrue(child("alive").isActive());
		assertFalse(child("notAlive").isActive());

		assertNotNull(match.getSceneNode().getChild("healthbar-criatura1"));
		assertNotNull(match.getSceneNode().getChild("healthbar-splink2"));
		// The player's own splink gets no healthbar; the other splink and the creature do.
		assertNull(match.getSceneNode().getChild("healthbar-splink1"));
		assertNotNull(match.getSceneNode().getChild("rangeCircle"));
		assertNotNull(match.getSceneNode().getChild("signalId"));

		// The player's splink is keyboard driven only; the other splinks and the creature get AI
		// controllers.
		assertTrue(has(TestGame.PLAYER, KeyboardSplinkController.class));
		assertFalse(has(TestGame.PLAYER, SplinkAiController.class));
		assertTrue(has("splink2", SplinkAiController.class));
		assertTrue(has("splink3", SplinkAiController.class));
		assertTrue(has("criatura1", CreatureAiController.class));
	}

	@Test
	public void thePlayersSplinkPossessesACreatureAndLeavesIt() throws Exception {
		game.startGame();
		Match match = game.match();
		Splink splink = (Splink) match.getScene().getCharacter(TestGame.PLAYER);
		Creature creature = (Creature) match.getScene().getCharacter("criatura1");
		CharacterNode splinkNode = match.getScene().getCharacterNode(splink);

		GoingToPossessAction possess = new GoingToPossessAction();
		possess.setCreatureId("criatura1");
		match.getCharacterSpec(TestGame.PLAYER).getActionHandlerController().addAction(possess);
		// 100 frames of 0.02 s give the possession 2 s.
		game.frames(100, 0.02f);

		assertSame(creature, splink.getControlledCreature());
		assertTrue(creature.isPossesed());
		assertTrue(TestGame.state(match, TestGame.PLAYER) instanceof PosessingSplinkState);
		// While possessing, the splink's node is culled, so it is hidden, and its possession
		// energy drains below the maximum.
		assertEquals(Spatial.CullHint.Always, splinkNode.getCullHint());
		assertTrue(splink.getCurrentPosessionEnergy() < splink.getPosessionEnergy());

		match.getCharacterSpec(TestGame.PLAYER).getActionHandlerController().addAction(new UnPossessAction());
		// One second after the release the splink is visible again, walking, and more than 5 units
		// from the creature.
		game.frames(50, 0.02f);

		assertNull(splink.getControlledCreature());
		assertFalse(creature.isPossesed());
		assertTrue(TestGame.state(match, TestGame.PLAYER) instanceof WalkSplinkState);
		assertEquals(Spatial.CullHint.Dynamic, splinkNode.getCullHint());
		float distance = splinkNode.getLocalTranslation().distance(match.getScene().getCharacterNode(creature).getLocalTranslation());
		assertTrue(distance > 5);
	}

	@Test
	public void onlyThePlayersDeathSwitchesToTheNotAliveView() throws Exception {
		game.startGame();
		Match match = game.match();

		// Another splink's death leaves the views as they are.
		match.sendEvent(match.getScene().getCharacter("splink2"), new DieAction("splink2"));
		assertTrue(child("alive").isActive());
		assertFalse(child("notAlive").isActive());

		match.sendEvent(match.getScene().getCharacter(TestGame.PLAYER), new DieAction(TestGame.PLAYER));
		assertFalse(child("alive").isActive());
		assertTrue(child("notAlive").isActive());
	}

	private GameState child(String name) {
		return game.playingMatchGameState().getChild(name);
	}

	/**
	 * True when any controller on the character's node is of the type or a subtype.
	 */
	private boolean has(String characterId, Class<? extends Controller> type) {
		for (Controller controller : game.match().getScene().getCharacterNode(characterId).getControllers()) {
			if (type.isInstance(controller)) {
				return true;
			}
		}
		return false;
	}

}
