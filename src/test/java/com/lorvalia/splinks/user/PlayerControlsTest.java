/*
 * Plays the player's splink through a full game started by TestGame, pressing keys by adding codes
 * to TestGame.KEYS and running frames of 0.02 s. Setup puts criatura1 20 units along z from the
 * splink; the tests then check the selection marker and range circle, possession with space,
 * moving and attacking with the possessed creature, and the three ways the splink is freed.
 * Possession is given 100 frames, two seconds, to finish.
 */
package com.lorvalia.splinks.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jme.bounding.BoundingBox;
import com.jme.input.KeyInput;
import com.jme.math.Vector3f;
import com.jme.scene.Spatial;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.creature.AttackCreatureState;
import com.lorvalia.splinks.logic.states.splink.WalkSplinkState;

import org.junit.Before;
import org.junit.Test;

/**
 * The player's keys, as the match process gives them to his splink.
 */
public class PlayerControlsTest {

	private final TestGame game = new TestGame();
	private Match match;
	private Splink splink;
	private Creature creature;
	private CharacterNode splinkNode;
	private CharacterNode creatureNode;

	@Before
	public void startWithACreatureInRange() throws Exception {
		game.startGame();
		match = game.match();
		splink = (Splink) match.getScene().getCharacter(TestGame.PLAYER);
		creature = (Creature) match.getScene().getCharacter("criatura1");
		splinkNode = match.getScene().getCharacterNode(splink);
		creatureNode = match.getScene().getCharacterNode(creature);
		// Two frames let the game update with criatura1 at its new place before any test reads the
		// marker.
		creatureNode.getLocalTranslation().set(splinkNode.getLocalTranslation().add(0, 0, 20));
		game.frames(2, 0.02f);
	}

	@Test
	public void tabSelectsACreatureInRangeAndSpacePossessesIt() {
		Spatial marker = match.getSceneNode().getChild("signalId");
		// With a creature in range the marker and range circle are drawn, and the marker sits
		// about 4 above the creature's top, within 1.5.
		assertEquals(Spatial.CullHint.Dynamic, marker.getCullHint());
		assertEquals(Spatial.CullHint.Dynamic, match.getSceneNode().getChild("rangeCircle").getCullHint());
		// Four above the creature's whole bounding height.
		float height = 2 * ((BoundingBox) creatureNode.getWorldBound()).yExtent;
		assertEquals(0, marker.getLocalTranslation().distance(creatureNode.getWorldTranslation().add(0, 4 + height, 0)), 1.5f);

		press(KeyInput.KEY_TAB);
		press(KeyInput.KEY_SPACE);
		game.frames(100, 0.02f);

		// Once possessed, the splink, the marker and the range circle are all hidden.
		assertSame(creature, splink.getControlledCreature());
		assertEquals(Spatial.CullHint.Always, splinkNode.getCullHint());
		assertEquals(Spatial.CullHint.Always, marker.getCullHint());
		assertEquals(Spatial.CullHint.Always, match.getSceneNode().getChild("rangeCircle").getCullHint());
	}

	@Test
	public void thePossessedCreatureMovesPunchesAndStompsWithTheKeys() {
		possess();
		Vector3f start = creatureNode.getLocalTranslation().clone();
		// Holding S for 50 frames, one second, carries the creature more than 5 units; after
		// release the splink's x stays within 0.5 of the creature's.
		TestGame.KEYS.add(KeyInput.KEY_S);
		game.frames(50, 0.02f);
		TestGame.KEYS.remove(KeyInput.KEY_S);
		game.frames(1, 0.02f);
		assertTrue(creatureNode.getLocalTranslation().distance(start) > 5);
		assertEquals(0, splinkNode.getLocalTranslation().x - creatureNode.getLocalTranslation().x, 0.5f);

		// The key reaches the splink one frame after its release, and the creature a frame later.
		press(KeyInput.KEY_SPACE);
		game.frames(1, 0.02f);
		assertTrue(TestGame.state(match, "criatura1") instanceof AttackCreatureState);
		// 100 frames later the attack is over; LCONTROL starts the attack state as well.
		game.frames(100, 0.02f);
		assertFalse(TestGame.state(match, "criatura1") instanceof AttackCreatureState);

		press(KeyInput.KEY_LCONTROL);
		game.frames(1, 0.02f);
		assertTrue(TestGame.state(match, "criatura1") instanceof AttackCreatureState);
	}

	@Test
	public void theSplinkLeavesOnTabOnEmptyEnergyAndWhenTheCreatureDies() {
		possess();
		press(KeyInput.KEY_TAB);
		game.frames(50, 0.02f);
		assertFree();

		// Energy is refilled before each possession so the earlier drain cannot cut it short; from
		// 0.1 it runs out within the 50 frames.
		splink.setCurrentPosessionEnergy(splink.getPosessionEnergy());
		possess();
		splink.setCurrentPosessionEnergy(0.1f);
		game.frames(50, 0.02f);
		assertFree();

		splink.setCurrentPosessionEnergy(splink.getPosessionEnergy());
		possess();
		// A DieAction sent for criatura1 frees the splink as well.
		match.sendEvent(creature, new DieAction("criatura1"));
		game.frames(50, 0.02f);
		assertFree();
	}

	private void possess() {
		// Only criatura1 in range, so that it is the one selected.
		creatureNode.getLocalTranslation().set(splinkNode.getLocalTranslation().add(0, 0, 20));
		// The other two creatures are parked far off so they cannot be chosen.
		match.getScene().getCharacterNode("criatura2").getLocalTranslation().set(80, 0, -100);
		match.getScene().getCharacterNode("criatura3").getLocalTranslation().set(-80, 0, -100);
		game.frames(2, 0.02f);
		press(KeyInput.KEY_SPACE);
		game.frames(100, 0.02f);
		assertSame(creature, splink.getControlledCreature());
	}

	/**
	 * Free means no controlled creature, the creature no longer possessed, the splink back in
	 * WalkSplinkState, visible again and more than 5 units from the creature.
	 */
	private void assertFree() {
		assertNull(splink.getControlledCreature());
		assertFalse(creature.isPossesed());
		assertTrue(TestGame.state(match, TestGame.PLAYER) instanceof WalkSplinkState);
		assertEquals(Spatial.CullHint.Dynamic, splinkNode.getCullHint());
		assertTrue(splinkNode.getLocalTranslation().distance(creatureNode.getLocalTranslation()) > 5);
	}

	/**
	 * The key is held for one frame and released for one, so every press costs two frames.
	 */
	private void press(int key) {
		TestGame.KEYS.add(key);
		game.frames(1, 0.02f);
		TestGame.KEYS.remove(key);
		game.frames(1, 0.02f);
	}

}
