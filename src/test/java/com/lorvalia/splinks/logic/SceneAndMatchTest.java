/*
 * Exercises Scene, Match and MatchCreation without running a game. Characters are placed on the X
 * axis in a bare scene whose observer logs additions and removals. Recording specs and logging
 * handlers show where Match.sendEvent delivers an action, and MatchCreation is checked for its
 * player limit and minimum. The observer and the handlers write into the same log list.
 */
package com.lorvalia.splinks.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.EventHandler;
import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.scene.CharacterObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SceneAndMatchTest {

	private final Scene scene = new Scene();
	private final List<String> log = new ArrayList<String>();

	/**
	 * Also attaches the node under the scene's root node, so scene.setNode must be called first,
	 * as the test does; removal then detaches it.
	 */
	private CharacterNode add(Character character, float x) {
		CharacterNode node = new CharacterNode(character.getId(), character);
		node.getLocalTranslation().set(x, 0, 0);
		node.updateWorldVectors();
		scene.getNode().attachChild(node);
		scene.addCharacterNode(character, node);
		return node;
	}

	@Test
	public void theSceneFiltersItsCharactersAndTellsItsObservers() {
		scene.setNode(new Node("root"));
		scene.addCharacterObserver(new CharacterObserver() {
			public void updateAdd(CharacterNode character) {
				log.add("+" + character.getName());
			}

			public void updateRemove(CharacterNode character) {
				log.add("-" + character.getName());
			}
		});
		Splink hunter = new Splink("hunter");
		Splink possessor = new Splink("possessor");
		Creature free = new Creature("free");
		Creature possessed = new Creature("possessed");
		Creature dead = new Creature("dead");
		Creature far = new Creature("far");
		possessed.setPossesed(true);
		possessor.setControlledCreature(possessed);
		dead.setAlive(false);
		add(hunter, 0);
		add(possessor, 1);
		add(free, 10);
		add(possessed, 10);
		add(dead, 10);
		CharacterNode farNode = add(far, 30);

		// The first argument filters on being alive and the second on being possessed, with null
		// matching either. For example, (true, false) keeps "free" and "far", and (false, null)
		// keeps only "dead".
		assertEquals(4, scene.getCreatures(null, null).size());
		assertEquals(2, scene.getCreatures(true, false).size());
		assertEquals(1, scene.getCreatures(false, null).size());
		assertEquals(1, scene.getCreatures(null, true).size());
		// getSplinks(true) returns the splink controlling a creature, and getSplinks(false) the
		// one that is not.
		assertEquals(possessor, scene.getSplinks(true).get(0).getCharacter());
		assertEquals(hunter, scene.getSplinks(false).get(0).getCharacter());
		// Only live, free creatures count, and the range is strict: "far" at exactly 30 is left
		// out but included at 30.01.
		assertEquals(Arrays.asList(free), scene.getCreaturesInRange(hunter, 30));
		assertEquals(2, scene.getCreaturesInRange(hunter, 30.01f).size());

		// Removal unregisters the character, detaches the node and tells the observer, which logs
		// "-far".
		scene.removeCharacterNode(far, farNode);
		assertFalse(scene.containsCharacter(far));
		assertEquals(null, farNode.getParent());
		assertEquals(Arrays.asList("+hunter", "+possessor", "+free", "+possessed", "+dead", "+far", "-far"), log);
	}

	@Test
	public void aMatchStartsWhenEveryPlayerIsReadyAndSendsEventsToTheCharacterAndItsHandlers() {
		Match match = new Match();
		match.setPlayers(Arrays.asList("a", "b"));
		match.playerReady("a");
		// A repeated ready from the same player does not count twice.
		match.playerReady("a");
		assertFalse(match.isReadyToStart());
		match.playerReady("b");
		assertTrue(match.isReadyToStart());

		Splink splink = new Splink("a");
		Splink deadSplink = new Splink("b");
		deadSplink.setAlive(false);
		List<Action> queued = new ArrayList<Action>();
		match.addCharacterSpec(TestGame.recordingSpec(splink, queued));
		match.addCharacterSpec(TestGame.recordingSpec(deadSplink, queued));
		match.addCharacterSpec(TestGame.recordingSpec(new Creature("c"), queued));
		// Only the live splink counts; the dead splink and the creature do not.
		assertEquals(1, match.getSplinksCount(true));

		match.addEventHandler(handler("first"));
		match.addEventHandler(handler("second"));
		StopAction stop = new StopAction();
		// The action reaches the character's own queue once, then each handler in the order added,
		// through the general onAction(Action) overload.
		match.sendEvent(splink, stop);
		assertEquals(Arrays.asList(stop), queued);
		assertEquals(Arrays.asList("first StopAction", "second StopAction"), log);
	}

	@Test
	public void aMatchCreationTakesPlayersUpToItsLimitAndChecksItsMinimum() {
		MatchCreation creation = new MatchCreation("m", "a", 2);
		creation.setPlayerMinimum(2);
		creation.addPlayer("a");
		assertFalse(creation.isMinimumPlayers());
		creation.addPlayer("b");
		assertTrue(creation.isMinimumPlayers());
		assertFalse(creation.canAddPlayers());
		// The limit of 2 is already reached, so "c" is ignored.
		creation.addPlayer("c");
		assertEquals(Arrays.asList("a", "b"), creation.getPlayers());
	}

	/**
	 * Logs the handler name and the action's class from the general overload; the typed overloads
	 * log nothing, and every overload returns false.
	 */
	private EventHandler handler(final String name) {
		return new EventHandler() {
			public boolean onAction(Action action) {
				log.add(name + " " + action.getClass().getSimpleName());
				return false;
			}

			public boolean onAction(DieAction action) {
				return false;
			}

			public boolean onAction(HitAction action) {
				return false;
			}

			public boolean onAction(PossessAction action) {
				return false;
			}

			public boolean onAction(StopAction action) {
				return false;
			}
		};
	}

}
