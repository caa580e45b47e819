/*
 * Tests character states and the machines that run them, mostly by logging: the recorder machine
 * writes each requested state change into log, and LoggingState writes its enters, exits and the
 * stops it sees, so each test compares log with an expected sequence. The tests cover the
 * class-name transition table of DynamicStateMachine, action dispatch in ActionHandlerController,
 * the walk state's choice of clip, hit rules in AttackableCharacterState, and when
 * AttackCreatureState tries its hit. The animation tests build MD5 models in memory with
 * one-second clips.
 */
package com.lorvalia.splinks.logic.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.MoveAction;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.CharacterStateEnum;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.components.AttackComponent;
import com.lorvalia.splinks.logic.components.HitPointsComponent;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.controllers.CharacterMoveController;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.character.AttackableCharacterState;
import com.lorvalia.splinks.logic.states.character.CharacterState;
import com.lorvalia.splinks.logic.states.character.WalkCharacterState;
import com.lorvalia.splinks.logic.states.creature.AttackCreatureState;
import com.lorvalia.splinks.scene.CharacterSpec;
import com.model.md5.MD5Animation;
import com.model.md5.MD5Node;
import com.model.md5.controller.MD5Controller;
import com.model.md5.interfaces.IMD5Controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StatesTest {

	private final List<String> log = new ArrayList<String>();

	/** A state machine that only records the changes asked of it. */
	private final StateMachine recorder = new StateMachine() {
		public CharacterState getGlobalState() {
			return null;
		}

		public CharacterState getCurrentState() {
			return null;
		}

		public void update(float time) {
		}

		// Only the action's simple class name is logged and nothing else happens, so a state under
		// test stays the one being tested.
		public void changeState(Action action) {
			log.add("change " + action.getClass().getSimpleName());
		}

		public boolean handleAction(Action action) {
			return false;
		}
	};

	/**
	 * The boolean result of onAction tells the machine whether the stop was consumed; handlesStop
	 * fixes that answer for each instance.
	 */
	private class LoggingState extends CharacterState {
		private final String name;
		private final boolean handlesStop;

		LoggingState(StateMachine stateMachine, String name, boolean handlesStop) {
			super(stateMachine);
			this.name = name;
			this.handlesStop = handlesStop;
		}

		protected String getName() {
			return name;
		}

		public void enterState(Action action) {
			log.add("enter " + name + " " + action.getClass().getSimpleName());
		}

		public void exitState() {
			log.add("exit " + name);
		}

		public boolean onAction(StopAction action) {
			log.add(name + " stop");
			return handlesStop;
		}
	}

	/**
	 * A subclass of its own, because the transition table is keyed by class name and every
	 * LoggingState shares one key.
	 */
	private class OtherState extends LoggingState {
		OtherState(StateMachine stateMachine) {
			super(stateMachine, "other", true);
		}
	}

	@Test
	public void transitionsFollowTheClassNamesAndTheGlobalStateSeesWhatTheCurrentOneLeft() {
		DynamicStateMachine machine = new DynamicStateMachine();
		LoggingState first = new LoggingState(machine, "first", false);
		OtherState other = new OtherState(machine);
		LoggingState global = new LoggingState(machine, "global", true);
		// Keys are state and action class names: any LoggingState on a HitAction goes to other,
		// and an OtherState on a StopAction goes back to first.
		machine.setStateTransition(LoggingState.class.getName(), HitAction.class.getName(), other);
		machine.setStateTransition(OtherState.class.getName(), StopAction.class.getName(), first);
		// init enters first with a StopAction, which is the first log entry.
		machine.init(global, first);

		// first does not consume the stop, so global sees it and consumes it; once other is
		// current it consumes the stop itself and global is not asked.
		assertTrue(machine.handleAction(new StopAction()));
		machine.changeState(new HitAction(null, 1, HitAction.AttackType.Normal));
		assertSame(other, machine.getCurrentState());
		assertTrue(machine.handleAction(new StopAction()));
		machine.changeState(new StopAction());
		assertSame(first, machine.getCurrentState());
		assertEquals(Arrays.asList("enter first StopAction", "first stop", "global stop", "exit first",
				"enter other HitAction", "other stop", "exit other", "enter first StopAction"), log);
	}

	@Test
	public void aQueuedActionReachesTheHandlerOfItsOwnClass() {
		ActionHandlerController controller = new ActionHandlerController() {
			private static final long serialVersionUID = 1L;

			public boolean onAction(StopAction action) {
				log.add("stop");
				return true;
			}
		};
		// addAction only queues; update delivers the stop to the onAction overload for StopAction.
		controller.addAction(new StopAction());
		controller.update(0);
		assertEquals(Arrays.asList("stop"), log);
	}

	@Test
	public void aStillCharacterStandsAndWalksOnlyWhenItIsGivenADirection() {
		Creature creature = new Creature("creature");
		CharacterNode node = new CharacterNode("creature", creature);
		// The move controller starts inactive and has no collision detection, so only the state's
		// switching of it is observed.
		CharacterMoveController move = new CharacterMoveController(node, creature, null);
		move.setActive(false);
		MD5Node model = new MD5Node("model");
		MD5Controller clip = new MD5Controller(model);
		model.addController((IMD5Controller) clip);
		clip.addAnimation(new MD5Animation("idle", 1));
		clip.addAnimation(new MD5Animation("walk", 1));
		CharacterAnimationController animation = new CharacterAnimationController(model);
		animation.addAnimationToMap(CharacterStateEnum.IDLE, "idle");
		animation.addAnimationToMap(CharacterStateEnum.WALK, "walk");
		WalkCharacterState state = new WalkCharacterState(recorder, move, animation);
		state.setCharacterNode(node);

		// A zero direction keeps the character still on the idle clip; a nonzero one activates
		// movement and switches to walk.
		state.onAction(new MoveAction(new Vector3f()));
		assertFalse(move.isActive());
		assertEquals("idle", clip.getActiveAnimation().getName());
		state.onAction(new MoveAction(new Vector3f(1, 0, 0)));
		assertTrue(move.isActive());
		assertEquals("walk", clip.getActiveAnimation().getName());
	}

	@Test
	public void hitsHurtByTheRulesOfWhoIsHitAndHow() {
		Match match = new Match();
		Splink splink = new Splink("splink");
		Creature creature = new Creature("creature");
		AttackableCharacterState splinkState = attackable(match, splink);
		AttackableCharacterState creatureState = attackable(match, creature);

		// A splink's own stomp and a creature's normal hit are both reported handled yet leave 100
		// hit points; only the creature's stomp takes 10.
		assertTrue(splinkState.onAction(new HitAction(splink, 10, HitAction.AttackType.Stomp)));
		assertTrue(splinkState.onAction(new HitAction(creature, 10, HitAction.AttackType.Normal)));
		assertEquals(100, splink.getCurrentHitPoints(), 0);
		splinkState.onAction(new HitAction(creature, 10, HitAction.AttackType.Stomp));
		assertEquals(90, splink.getCurrentHitPoints(), 0);
		// Once the splink controls the creature, that creature's stomp no longer hurts it.
		splink.setControlledCreature(creature);
		splinkState.onAction(new HitAction(creature, 10, HitAction.AttackType.Stomp));
		assertEquals(90, splink.getCurrentHitPoints(), 0);

		// A creature ignores a splink's stomp but takes 10 from its normal hit; the log shows a
		// HitAction change requested only for the two hits that did damage.
		creatureState.onAction(new HitAction(splink, 10, HitAction.AttackType.Stomp));
		assertEquals(100, creature.getCurrentHitPoints(), 0);
		creatureState.onAction(new HitAction(splink, 10, HitAction.AttackType.Normal));
		assertEquals(90, creature.getCurrentHitPoints(), 0);
		assertEquals(Arrays.asList("change HitAction", "change HitAction"), log);
	}

	@Test
	public void aCreatureTriesItsHitOnlyBetweenFortyTwoAndNinetyPercentOfItsClip() {
		Creature creature = new Creature("creature");
		final boolean[] hits = { false };
		creature.addComponent("attack", new AttackComponent() {
			private static final long serialVersionUID = 1L;

			public boolean attack(CharacterNode characterNode, Match match) {
				log.add("attack");
				return hits[0];
			}
		});
		MD5Node model = new MD5Node("model");
		MD5Controller clip = new MD5Controller(model);
		model.addController((IMD5Controller) clip);
		clip.addAnimation(new MD5Animation("bicho_attack", 1));
		CharacterAnimationController animation = new CharacterAnimationController(model);
		animation.addAnimationToMap(CharacterStateEnum.ATTACK, "bicho_attack");
		// The stub attack logs every attempt and returns hits[0], which decides whether the hit
		// lands.
		AttackCreatureState state = new AttackCreatureState(recorder, animation);
		state.setCharacterNode(new CharacterNode("creature", creature));

		state.enterState(new AttackAction());
		assertTrue(creature.isAttacking());
		// At 40% no attempt is made, at 50% one is made and misses; a single update that finds the
		// clip at 95% logs one more attempt and then asks for a StopAction.
		play(clip, 0.4f, state);
		assertEquals(Arrays.asList(), log);
		play(clip, 0.5f, state);
		assertEquals(Arrays.asList("attack"), log);
		play(clip, 0.95f, state);
		assertEquals(Arrays.asList("attack", "attack", "change StopAction"), log);

		log.clear();
		state.enterState(new AttackAction());
		hits[0] = true;
		// When the attempt at 50% lands, the state asks for the StopAction at once, and exitState
		// then clears the attacking flag.
		play(clip, 0.5f, state);
		assertEquals(Arrays.asList("attack", "change StopAction"), log);
		state.exitState();
		assertFalse(creature.isAttacking());
	}

	private void play(MD5Controller clip, float fraction, AttackCreatureState state) {
		// At the animation controller's speed of 0.7.
		clip.update((fraction - clip.getActiveAnimation().getPercentage()) / 0.7f);
		state.update(0);
	}

	private AttackableCharacterState attackable(Match match, final Character character) {
		// The hit-point component goes in under "health" and the node is put in a spec with an
		// empty extra Node, so the match knows the character the state is bound to.
		character.addComponent("health", new HitPointsComponent(character));
		CharacterSpec spec = new CharacterSpec(new CharacterNode(character.getId(), character), new Node());
		match.addCharacterSpec(spec);
		AttackableCharacterState state = new AttackableCharacterState(recorder);
		state.setCharacterNode(spec.getCharacterNode());
		state.setMatch(match);
		return state;
	}

}
