/*
 * Checks two combat components against a Match whose character specs, built by
 * TestGame.recordingSpec, push the actions they receive into the shared queued list, so each test
 * reads that list to see what a component emitted. The hit-point test traces the limits of damage
 * and healing, and the ray test places box-bodied character nodes in a scene and aims an attacker
 * at them.
 */
package com.lorvalia.splinks.logic.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme.bounding.BoundingBox;
import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.jme.scene.shape.Box;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ComponentsTest {

	/**
	 * JUnit makes a new instance for each test, so both fields start fresh and every spec
	 * registered in a test feeds the same queue.
	 */
	private final Match match = new Match();
	private final List<Action> queued = new ArrayList<Action>();

	@Test
	public void hitPointsStopAtZeroWithADieActionAndHealUpToTheMaximum() {
		Creature creature = new Creature("c");
		match.addCharacterSpec(TestGame.recordingSpec(creature, queued));
		HitPointsComponent hitPoints = new HitPointsComponent(creature);

		// From 100, a hit of 30 leaves 70 with nothing queued; the next 80 would reach -10 but
		// stops at 0 and queues a DieAction carrying the creature's id.
		hitPoints.decreaseHitPoints(30, match);
		assertEquals(70, creature.getCurrentHitPoints(), 0);
		assertTrue(queued.isEmpty());
		hitPoints.decreaseHitPoints(80, match);
		assertEquals(0, creature.getCurrentHitPoints(), 0);
		assertEquals("c", ((DieAction) queued.get(0)).getCharacterId());

		// Healing 30 from 0 gives 30; another 90 would give 120 but is capped at 100.
		hitPoints.increaseHitPoints(30);
		assertEquals(30, creature.getCurrentHitPoints(), 0);
		hitPoints.increaseHitPoints(90);
		assertEquals(100, creature.getCurrentHitPoints(), 0);
	}

	@Test
	public void aRayHitsWhatLiesAheadWithinItsRange() {
		Scene scene = new Scene();
		scene.setNode(new Node("root"));
		match.setScene(scene);
		Creature attacker = new Creature("attacker");
		CharacterNode attackerNode = add(scene, attacker, new Vector3f(0, 0, 0));
		attackerNode.setDirection(new Vector3f(1, 0, 0));
		Creature near = new Creature("near");
		add(scene, near, new Vector3f(5, 3, 0));
		add(scene, new Creature("far"), new Vector3f(20, 3, 0));
		add(scene, new Creature("behind"), new Vector3f(-5, 3, 0));

		// The first argument becomes the HitAction's damage, as the assertion on 20 shows.
		RayAttackComponent ray = (RayAttackComponent) new ComponentFactoryImpl().buildRayAttackComponent(20, HitAction.AttackType.Normal, 3, 10);
		attacker.setAttacking(true);
		// Of the three targets only the one at x 5 lies ahead and close enough, so exactly one
		// HitAction is queued; it names the attacker, and the finished attack clears the attacking
		// flag.
		assertTrue(ray.attack(attackerNode, match));
		assertEquals(1, queued.size());
		assertEquals(attacker, ((HitAction) queued.get(0)).getCharacter());
		assertEquals(20, ((HitAction) queued.get(0)).getDamage(), 0);
		assertFalse(attacker.isAttacking());

		// Facing +z, none of the nodes lie ahead, so the attack reports false and queues nothing
		// more.
		attackerNode.setDirection(new Vector3f(0, 0, 1));
		assertFalse(ray.attack(attackerNode, match));
		assertEquals(1, queued.size());
	}

	private CharacterNode add(Scene scene, Character character, Vector3f position) {
		match.addCharacterSpec(TestGame.recordingSpec(character, queued));
		CharacterNode node = new CharacterNode(character.getId(), character);
		// A two-unit cube with a bounding volume gives the node geometry a ray can hit;
		// updateGeometricState then refreshes world positions and bounds so the node is found
		// where it was placed.
		Box box = new Box("body", new Vector3f(), 1, 1, 1);
		box.setModelBound(new BoundingBox());
		box.updateModelBound();
		node.attachChild(box);
		node.getLocalTranslation().set(position);
		scene.getNode().attachChild(node);
		scene.addCharacterNode(character, node);
		scene.getNode().updateGeometricState(0, true);
		return node;
	}

}
