/*
 * Drives AIController and SAIController directly, with a steering stub whose only override returns
 * whatever character the test put in inRange. The moves therefore depend only on that character,
 * the controllers' own flags and timers, and the elapsed time passed to each calculateNextMove
 * call. Characters are placed along X in a shared Scene.
 */
package com.lorvalia.splinks.controllers.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.ai.SteeringBehaviours;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import org.junit.Test;

public class AiControllersTest {

	private final Scene scene = new Scene();
	/**
	 * Set by each test before asking for a move, and handed back by the stub as the splink in
	 * range.
	 */
	private Character inRange;

	private final SteeringBehaviours steering = new SteeringBehaviours(null) {
		public Character getSplinkInRange(Scene scene) {
			return inRange;
		}
	};

	@Test
	public void aHuntingCreatureStompsSplinksAndPunchesCreaturesAtMostEveryFourSeconds() {
		AIController ai = new AIController(scene, false, true, false, false, steering);
		inRange = new Splink("s");
		// After 3.5 s the creature only stops; the next 0.5 s completes four seconds and it stomps
		// the splink.
		assertTrue(ai.calculateNextMove(3.5f) instanceof StopAction);
		assertTrue(ai.calculateNextMove(0.5f) instanceof StompAction);

		inRange = new Creature("c");
		// 3.9 s after the stomp it still reports StompAction. The next 0.1 s completes four
		// seconds, and a creature in range draws a punch instead.
		assertTrue(ai.calculateNextMove(3.9f) instanceof StompAction);
		assertTrue(ai.calculateNextMove(0.1f) instanceof AttackAction);

		ai.setAttackSplink(false);
		inRange = new Splink("s");
		// With attacking splinks switched off, a splink in range is punched rather than stomped.
		assertTrue(ai.calculateNextMove(10) instanceof AttackAction);
	}

	@Test
	public void anAiSplinkAsksToPossessOnlyALiveFreeCreatureInRange() {
		Splink splink = new Splink("s");
		// Range 30 with the splink at X 0 and the creature at X 20 puts the creature in range.
		splink.setPosessionRange(30);
		add(splink, 0);
		Creature creature = new Creature("c");
		CharacterNode creatureNode = add(creature, 20);
		SAIController ai = new SAIController(splink, scene, false, true, false, false, steering);

		ai.setTargetCreature(creature);
		GoingToPossessAction possess = (GoingToPossessAction) ai.calculateNextMove(0.1f);
		assertEquals("c", possess.getCreatureId());
		// The request is made once; the next call only stops.
		assertTrue(ai.calculateNextMove(0.1f) instanceof StopAction);

		creature.setPossesed(true);
		// This target survives the refused calls below: the last call possesses without the target
		// being set again.
		ai.setTargetCreature(creature);
		assertTrue(ai.calculateNextMove(0.1f) instanceof StopAction);
		creature.setPossesed(false);
		creature.setAlive(false);
		assertTrue(ai.calculateNextMove(0.1f) instanceof StopAction);
		creature.setAlive(true);
		creatureNode.getLocalTranslation().set(40, 0, 0);
		// updateWorldVectors recomputes the world position from the new local one, here 40 units
		// away, beyond the range of 30.
		creatureNode.updateWorldVectors();
		assertTrue(ai.calculateNextMove(0.1f) instanceof StopAction);
		creatureNode.getLocalTranslation().set(20, 0, 0);
		creatureNode.updateWorldVectors();
		ai.setPossessCreature(false);
		assertTrue(ai.calculateNextMove(0.1f) instanceof StopAction);
		ai.setPossessCreature(true);
		assertTrue(ai.calculateNextMove(0.1f) instanceof GoingToPossessAction);
	}

	/**
	 * Places a node on the X axis and registers it with the scene without attaching it to any
	 * parent node.
	 */
	private CharacterNode add(Character character, float x) {
		CharacterNode node = new CharacterNode(character.getId(), character);
		node.getLocalTranslation().set(x, 0, 0);
		node.updateWorldVectors();
		scene.addCharacterNode(character, node);
		return node;
	}

}
