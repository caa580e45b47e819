/*
 * Runs a full started match with the machine's creatures and splinks. It checks that creatures
 * wander while staying in the stadium, that an AI splink possesses a creature and hurts the
 * player's splink, and that a creature does not target the splink inside it.
 */
package com.lorvalia.splinks.ai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.controllers.CharacterMoveController;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import org.junit.Test;

/**
 * The machine's creatures and splinks in a started match.
 */
public class ArtificialIntelligenceTest {

	@Test
	public void creaturesWanderAndAnAiSplinkPossessesOneThatHuntsThePlayer() throws Exception {
		TestGame game = new TestGame();
		game.startGame();
		Match match = game.match();
		CharacterNode creatureNode = match.getScene().getCharacterNode("criatura1");
		Vector3f start = creatureNode.getLocalTranslation().clone();

		Creature possessed = null;
		// Up to 1200 frames of 0.05 s, or 60 seconds of game time, stopping once a possession is
		// seen; in every frame each creature must stay under 165 from the origin.
		for (int frame = 0; frame < 1200 && possessed == null; frame++) {
			game.frames(1, 0.05f);
			for (CharacterNode node : match.getScene().getCreatures(true, null)) {
				assertTrue(node.getLocalTranslation().length() < 165);
			}
			for (String id : new String[] { "splink2", "splink3" }) {
				Creature creature = ((Splink) match.getScene().getCharacter(id)).getControlledCreature();
				// Possession is recognised by the splink having a controlled creature while its
				// own node is hidden.
				if (creature != null && match.getScene().getCharacterNode(id).getCullHint() == com.jme.scene.Spatial.CullHint.Always) {
					possessed = creature;
				}
			}
		}
		assertTrue(creatureNode.getLocalTranslation().distance(start) > 10);
		assertNotNull(possessed);

		// The player's splink, free and near, toward the centre of the stadium, becomes the prey.
		Splink player = (Splink) match.getScene().getCharacter(TestGame.PLAYER);
		Vector3f hunter = match.getScene().getCharacterNode(possessed).getLocalTranslation();
		// A point 25 units from the hunter toward the origin in the ground plane: a hunter at
		// (100, y, 0) puts the player at (75, y, 0).
		Vector3f towardCentre = new Vector3f(-hunter.x, 0, -hunter.z).normalizeLocal().multLocal(25);
		match.getScene().getCharacterNode(player).getLocalTranslation().set(hunter.add(towardCentre));
		// Up to 400 frames, or 20 seconds, until the player's hit points fall below full.
		for (int frame = 0; frame < 400 && player.getCurrentHitPoints() == player.getHitPoints(); frame++) {
			game.frames(1, 0.05f);
		}
		assertTrue(player.getCurrentHitPoints() < player.getHitPoints());
	}

	@Test
	public void aCreatureNeitherSeesNorHuntsTheSplinkInsideIt() throws Exception {
		TestGame game = new TestGame();
		game.startGame();
		game.frames(1, 0.02f);
		Scene scene = game.match().getScene();
		CharacterNode creatureNode = scene.getCharacterNode("criatura1");
		Creature creature = (Creature) creatureNode.getCharacter();
		Splink possessor = (Splink) scene.getCharacter("splink2");
		possessor.setControlledCreature(creature);
		creature.setPossesed(true);
		// The same id in value, held in another string.
		creature.setPossessingId(new String("splink2"));
		// The possessor stands exactly on the creature, as close as it can get, so only the
		// possession can keep the creature from detecting it.
		scene.getCharacterNode(possessor).getLocalTranslation().set(creatureNode.getLocalTranslation());
		for (Controller controller : creatureNode.getControllers()) {
			if (controller instanceof CharacterMoveController) {
				((CharacterMoveController) controller).setMoveDirection(new Vector3f(0, 0, 1));
			}
		}

		SteeringBehaviours steering = new SteeringBehaviours(creatureNode);
		assertNull(steering.getSplinkInRange(scene));
		// assertNotSame also passes on null, so the creature may pick another splink or none at
		// all.
		assertNotSame(possessor, steering.aquireTargetSplink(scene, null));
	}

}
