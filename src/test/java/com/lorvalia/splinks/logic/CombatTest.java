/*
 * Loads a match from the test scene loader, adds creatures at chosen points, queues actions and
 * advances time with TestGame.run(match, seconds, step). It then checks hit points, character
 * states and removal from the match. The loader and match are fields, so JUnit rebuilds them for
 * each test.
 */
package com.lorvalia.splinks.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jme.math.Vector3f;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.logic.states.character.AttackedCharacterState;
import com.lorvalia.splinks.logic.states.character.DeadCharacterState;
import com.lorvalia.splinks.logic.states.creature.WalkCreatureState;
import com.lorvalia.splinks.scene.CharacterSpec;
import com.lorvalia.splinks.scene.SceneLoaderDefaultImpl;

import org.junit.Test;

/**
 * Punches, stomps, hits and deaths of characters loaded by SceneLoaderDefaultImpl.
 */
public class CombatTest {

	private final SceneLoaderDefaultImpl sceneLoader = new TestGame().sceneLoader();
	private final Match match = TestGame.load(sceneLoader);

	@Test
	public void aPunchHurtsTheCreatureInFrontAndItsHitLastsItsWholeClip() throws Exception {
		// A creature faces -Z until it moves; its neighbour stands just past both collision circles.
		CharacterSpec puncher = TestGame.addCreature(sceneLoader, match, "puncher", new Vector3f(100, 0, -90));
		// The punched creature is 7.5 units along -Z from the puncher.
		CharacterSpec punched = TestGame.addCreature(sceneLoader, match, "punched", new Vector3f(100, 0, -97.5f));
		TestGame.run(match, 0.1f, 0.05f);

		puncher.getActionHandlerController().addAction(new AttackAction());
		float time = 0;
		// Advances in 0.05 s steps until the hit lands, giving up after 1.5 s so that the
		// assertion fails instead of the loop hanging.
		while (punched.getCharacter().getCurrentHitPoints() == 100 && time < 1.5f) {
			TestGame.run(match, 0.05f, 0.05f);
			time += 0.05f;
		}
		// A punch takes 15 points: 100 becomes 85, and the puncher is unhurt.
		assertEquals(85, punched.getCharacter().getCurrentHitPoints(), 0.001f);
		assertEquals(100, puncher.getCharacter().getCurrentHitPoints(), 0.001f);

		// The attacked clip is clamped: one second at speed 0.7.
		TestGame.run(match, 1.2f, 0.05f);
		assertTrue(TestGame.state(match, "punched") instanceof AttackedCharacterState);
		TestGame.run(match, 0.4f, 0.05f);
		assertTrue(TestGame.state(match, "punched") instanceof WalkCreatureState);
	}

	@Test
	public void aStompHurtsFreeSplinksLessWithDistanceButNotCreatures() throws Exception {
		CharacterSpec stomper = TestGame.addCreature(sceneLoader, match, "stomper", new Vector3f(-100, 0, -90));
		// The creature stands 8 away along X; the near splink is 3 away and the far one 8 away
		// along Z.
		CharacterSpec creature = TestGame.addCreature(sceneLoader, match, "neighbour", new Vector3f(-92, 0, -90));
		Splink near = (Splink) match.getCharacterSpec("splink2").getCharacter();
		Splink far = (Splink) match.getCharacterSpec("splink3").getCharacter();
		match.getScene().getCharacterNode(near).getLocalTranslation().set(-100, 0, -87);
		match.getScene().getCharacterNode(far).getLocalTranslation().set(-100, 0, -82);
		TestGame.run(match, 0.1f, 0.05f);

		stomper.getActionHandlerController().addAction(new StompAction());
		TestGame.run(match, 1.5f, 0.05f);

		assertEquals(15, near.getCurrentHitPoints(), 0.5f);
		// The near splink ends near 15 and the far one near 30 - 15 / 8, about 28.1, while the
		// neighbouring creature keeps all 100 points.
		assertEquals(30 - 15 / 8f, far.getCurrentHitPoints(), 0.5f);
		assertEquals(100, creature.getCharacter().getCurrentHitPoints(), 0.001f);
	}

	@Test
	public void aDeadCharacterSinksAndLeavesTheMatch() throws Exception {
		CharacterSpec victim = TestGame.addCreature(sceneLoader, match, "victim", new Vector3f(0, 0, 100));
		TestGame.run(match, 0.1f, 0.05f);
		float height = victim.getCharacterNode().getLocalTranslation().y;

		// A 15-point hit on 10 remaining points stops at 0, not -5, and kills the victim.
		victim.getCharacter().setCurrentHitPoints(10);
		match.sendEvent(victim.getCharacter(), new com.lorvalia.splinks.actions.game.HitAction(
				match.getCharacterSpec("splink2").getCharacter(), 15, com.lorvalia.splinks.actions.game.HitAction.AttackType.Normal));
		TestGame.run(match, 0.1f, 0.05f);
		assertFalse(victim.getCharacter().isAlive());
		assertEquals(0, victim.getCharacter().getCurrentHitPoints(), 0.001f);
		assertTrue(TestGame.state(match, "victim") instanceof DeadCharacterState);

		// After 3 s the body has sunk more than 0.2. After 12 s more it is gone from the scene and
		// detached from its parent.
		TestGame.run(match, 3f, 0.05f);
		assertTrue(victim.getCharacterNode().getLocalTranslation().y < height - 0.2f);
		TestGame.run(match, 12f, 0.1f);
		assertNull(match.getScene().getCharacter("victim"));
		assertNull(victim.getCharacterNode().getParent());
	}

}
