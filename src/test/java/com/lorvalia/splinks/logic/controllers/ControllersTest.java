/*
 * Exercises the logic controllers one at a time: movement against a collision stub, the unpossess
 * flight, possession-energy recovery and drain, timed creature respawns, and straight-line routes.
 * Actions a controller emits land in queued through a TestGame recording spec, and respawn
 * requests land in respawned through an overridden CharacterRespawner, so tests assert on those
 * lists instead of on loaded scenes.
 */
package com.lorvalia.splinks.logic.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.user.UnPossessAction;
import com.lorvalia.splinks.collisions.CollisionDetection;
import com.lorvalia.splinks.controllers.ai.AIController;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.scene.CharacterRespawner;
import com.lorvalia.splinks.scene.SceneLoader;
import com.lorvalia.splinks.user.controllers.UserControllerFactory;
import com.lorvalia.splinks.user.view.UserViewFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ControllersTest {

	private final List<Action> queued = new ArrayList<Action>();
	private final List<String> respawned = new ArrayList<String>();

	@Test
	public void movementStopsOnACollisionAndStartsAgainFromRestOnASharpTurn() {
		Creature creature = new Creature("c");
		// With acceleration 30 and a first step of 0.1 s, speed reaches 3 and the node moves 3 *
		// 0.1 = 0.3 along x, well under the maximum of 15.
		creature.setAcceleration(new Vector3f(30, 30, 30));
		creature.setMaxVelocity(new Vector3f(15, 15, 15));
		CharacterNode node = new CharacterNode("c", creature);
		// A one-element array lets the anonymous CollisionDetection read a flag the test flips,
		// since a captured local cannot be reassigned.
		final boolean[] blocked = { false };
		CharacterMoveController move = new CharacterMoveController(node, creature, new CollisionDetection() {
			public boolean collide(Vector3f source, Vector3f target) {
				return blocked[0];
			}

			public void update(Vector3f position) {
			}
		});
		move.setAngle(-0.5f);

		node.setDirection(new Vector3f(1, 0, 0));
		move.update(0.1f);
		assertEquals(0.3f, node.getLocalTranslation().x, 0.001f);
		blocked[0] = true;
		move.update(0.1f);
		assertEquals(0.3f, node.getLocalTranslation().x, 0.001f);

		blocked[0] = false;
		// Reversing the direction brings x back to exactly 0, that is 0.3 - 3 * 0.1, so the speed
		// started again from 3 instead of carrying over the earlier motion.
		node.setDirection(new Vector3f(-1, 0, 0));
		move.update(0.1f);
		assertEquals(0, node.getLocalTranslation().x, 0.001f);
		assertTrue(move.isMoving());
		node.setDirection(new Vector3f());
		move.update(0.1f);
		assertFalse(move.isMoving());
	}

	@Test
	public void theSplinkLandsAndFreesTheCreatureOnlyOnce() {
		Scene scene = new Scene();
		Splink splink = new Splink("s");
		Creature creature = new Creature("c");
		CharacterNode splinkNode = new CharacterNode("s", splink);
		CharacterNode creatureNode = new CharacterNode("c", creature);
		scene.addCharacterNode(splink, splinkNode);
		scene.addCharacterNode(creature, creatureNode);
		creatureNode.addController(new AIController(scene, false, true, true, false, null));
		// Possession is linked both ways, from the splink and from the creature, so the controller
		// has a link to undo.
		splink.setControlledCreature(creature);
		creature.setPossesed(true);
		creature.setPossessingId("s");

		UnpossessController unpossess = new UnpossessController(splinkNode, 1, 2, 4);
		unpossess.setScene(scene);
		unpossess.setDestination(new Vector3f(3, 0, 0));
		// Two updates of 0.5 s bring the splink exactly onto (3, 0, 0) and release the creature
		// during the second; a third update leaves the splink where it landed.
		unpossess.computeVelocity();
		unpossess.update(0.5f);
		assertTrue(creature.isPossesed());
		unpossess.update(0.5f);
		assertFalse(creature.isPossesed());
		assertEquals(new Vector3f(3, 0, 0), splinkNode.getLocalTranslation());
		unpossess.update(0.5f);
		assertEquals(new Vector3f(3, 0, 0), splinkNode.getLocalTranslation());
	}

	@Test
	public void energyRecoversUpToTheMaximumAndDrainsUntilTheSplinkIsSentOut() {
		Match match = new Match();
		Splink splink = new Splink("s");
		match.addCharacterSpec(TestGame.recordingSpec(splink, queued));
		splink.setPosessionEnergy(50);
		splink.setEnergyRecoverRate(3);
		splink.setEnergyDecreaseRate(1);
		splink.setCurrentPosessionEnergy(40);

		RecoverPossessionEnergyController recover = new RecoverPossessionEnergyController(splink);
		// Recovery adds 3 per second: 40 + 3 = 43, then 43 + 30 = 73, capped at the maximum of 50.
		recover.update(1);
		assertEquals(43, splink.getCurrentPosessionEnergy(), 0.001f);
		recover.update(10);
		assertEquals(50, splink.getCurrentPosessionEnergy(), 0.001f);

		splink.setCurrentPosessionEnergy(0.5f);
		DecreasePossessionEnergyController decrease = new DecreasePossessionEnergyController(match, splink);
		// Draining 1 per second from 0.5 clamps at 0 without an action; only the next update,
		// finding no energy left, queues an UnPossessAction.
		decrease.update(1);
		assertEquals(0, splink.getCurrentPosessionEnergy(), 0.001f);
		assertTrue(queued.isEmpty());
		decrease.update(1);
		assertTrue(queued.get(0) instanceof UnPossessAction);
	}

	@Test
	public void aCreatureRespawnsEveryIntervalOnlyWhileFewerThanTheMinimumLive() {
		Match match = new Match();
		Scene scene = new Scene();
		match.setScene(scene);
		for (int i = 0; i < 5; i++) {
			Creature creature = new Creature("c" + i);
			scene.addCharacterNode(creature, new CharacterNode(creature.getId(), creature));
		}
		// The factory's other arguments are null, and the respawner is replaced by one that
		// records each requested name with its x and z instead of loading anything.
		RespawnCreaturesController respawn = (RespawnCreaturesController) new ControllerFactory()
				.buildRespawnCreaturesGameState(match, null, null, null);
		respawn.setCharacterRespawner(new CharacterRespawner((SceneLoader) null, (UserViewFactory) null,
				(UserControllerFactory) null, match) {
			public void respawnCreature(String name, Vector3f position) {
				respawned.add(name + " " + position.x + " " + position.z);
			}
		});

		// With five live creatures, 29 s bring no respawn but 29 + 2 do; the second pair of
		// updates brings the next name and position in turn.
		respawn.update(29);
		assertTrue(respawned.isEmpty());
		respawn.update(2);
		respawn.update(29);
		respawn.update(2);
		assertEquals(Arrays.asList("uglok 60.0 60.0", "renzo 60.0 -60.0"), respawned);

		// While the sixth creature lives no respawn comes, and the 20 + 1 s counted before its
		// death do not carry over: after it dies, 29 s still give nothing and two more give the
		// third respawn.
		respawn.update(20);
		Creature sixth = new Creature("sixth");
		scene.addCharacterNode(sixth, new CharacterNode("sixth", sixth));
		respawn.update(1);
		sixth.setAlive(false);
		respawn.update(29);
		assertEquals(2, respawned.size());
		respawn.update(2);
		assertEquals(3, respawned.size());
	}

	@Test
	public void aRouteReachesItsDestinationInItsTime() {
		Node target = new Node("t");
		RouteCharacterController route = new RouteCharacterController();
		route.setTarget(target);
		route.setDestination(new Vector3f(10, -4, 0));
		route.setMoveTime(2);
		// Velocity is the destination over the move time, starting from the origin: (10, -4, 0) /
		// 2 = (5, -2, 0) per second.
		route.computeVelocity();

		route.update(1);
		assertEquals(new Vector3f(5, -2, 0), target.getLocalTranslation());
		assertFalse(route.isDestinationReached());
		// A 1.5 s step would carry the target to (12.5, -5, 0), but it stops on the destination
		// and marks it reached.
		route.update(1.5f);
		assertTrue(route.isDestinationReached());
		assertEquals(new Vector3f(10, -4, 0), target.getLocalTranslation());
	}

}
