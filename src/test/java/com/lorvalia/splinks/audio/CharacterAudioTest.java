/*
 * Checks that starting a match through an AudioManager turns background music looping on before
 * playing it, and that each character event in a loaded match plays one registered sound. Fake
 * Sound and AudioTrack objects write into the shared played list instead of making noise, and
 * CharacterAudioStaticImpl.create receives the manager before any game starts. The events then run
 * in a second match, each as an action queued on one character followed by some frames, and the
 * whole list of recorded names is compared in order.
 */
package com.lorvalia.splinks.audio;

import static org.junit.Assert.assertEquals;

import com.caltalix.util.jme.audio.AudioManager;
import com.caltalix.util.jme.audio.Sound;
import com.jmex.audio.AudioTrack;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Match;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The music and the event sounds of a started match, through the AudioManager that Main fills.
 */
public class CharacterAudioTest {

	/**
	 * Every fake play call in call order; cleared after the music check so the event assertion
	 * sees only event sounds.
	 */
	private final List<String> played = new ArrayList<String>();

	@Test
	public void theMusicLoopsAndEachEventPlaysItsSound() throws Exception {
		AudioManager audioManager = new AudioManager();
		for (String name : new String[] { "creature-hit", "creature-die", "creature-punch", "creature-stomp",
				"splink-hit", "splink-die", "splink-possess", "splink-unpossess" }) {
			// Both play entry points record the registered name, since play() goes through
			// play(false).
			audioManager.registerSound(name, new Sound() {
				public void play() {
					play(false);
				}

				public void play(boolean loop) {
					played.add(name);
				}
			});
		}
		// The overridden setLooping and play make the music start order show up as "music looping
		// true" and then "music".
		audioManager.setBackgroundMusicTrack(new AudioTrack(null, false) {
			public void setLooping(boolean loop) {
				played.add("music looping " + loop);
			}

			public void play() {
				played.add("music");
			}
		});
		CharacterAudioStaticImpl.create(audioManager);
		TestGame game = new TestGame();
		game.startGame(audioManager);
		assertEquals(Arrays.asList("music looping true", "music"), played);
		played.clear();

		// The events, in a match of their own where only the free creatures' AI runs, which makes
		// no sound.
		TestGame eventsGame = new TestGame();
		Match match = TestGame.load(eventsGame.sceneLoader());
		eventsGame.userControllerFactory.createAiControllersForCreatures(match);

		GoingToPossessAction possess = new GoingToPossessAction();
		possess.setCreatureId("criatura1");
		// Each event runs frames steps of 0.02 s, so 100 frames give the possession 2 s and 50
		// give the release 1 s.
		event(match, TestGame.PLAYER, possess, 100);
		event(match, TestGame.PLAYER, new UnPossessAction(), 50);
		event(match, "criatura2", new AttackAction(), 100);
		event(match, "criatura3", new StompAction(), 100);
		Character splink2 = match.getScene().getCharacter("splink2");
		event(match, "criatura2", new HitAction(splink2, 1, HitAction.AttackType.Normal), 100);
		event(match, "splink3", new HitAction(splink2, 1, HitAction.AttackType.Stomp), 100);
		// One frame of 0.02 s is enough for each death to record its sound.
		event(match, "criatura2", new DieAction("criatura2"), 1);
		event(match, "splink3", new DieAction("splink3"), 1);

		assertEquals(Arrays.asList("splink-possess", "splink-unpossess", "creature-punch", "creature-stomp",
				"creature-hit", "splink-hit", "creature-die", "splink-die"), played);
	}

	/**
	 * Queues the action on the character's action handler controller, then advances the match
	 * frames * 0.02 s in 0.02 s steps, e.g. 100 frames run 2.0 s.
	 */
	private void event(Match match, String characterId, com.lorvalia.splinks.actions.Action action, int frames) {
		match.getCharacterSpec(characterId).getActionHandlerController().addAction(action);
		TestGame.run(match, frames * 0.02f, 0.02f);
	}

}
