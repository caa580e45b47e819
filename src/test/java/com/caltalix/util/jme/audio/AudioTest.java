/*
 * Checks that AudioManager plays a registered sound's tracks in turn, passes the looping flag on,
 * and ignores a name it does not know.
 */
package com.caltalix.util.jme.audio;

import static org.junit.Assert.assertEquals;

import com.jmex.audio.AudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AudioTest {

	/**
	 * Filled by the fake tracks in the order play is called, each entry holding the track name and
	 * the looping flag last set on it.
	 */
	private final List<String> played = new ArrayList<String>();

	@Test
	public void aSoundPlaysItsTracksInTurnAndAnUnknownSoundPlaysNothing() {
		RandomSoundImpl punch = new RandomSoundImpl("creature-punch");
		punch.add(track("a"));
		punch.add(track("b"));
		AudioManager audioManager = new AudioManager();
		audioManager.registerSound("creature-punch", punch);

		audioManager.playSound("creature-punch", false);
		audioManager.playSound("creature-punch", true);
		audioManager.playSound("unknown", false);
		audioManager.playSound("creature-punch", false);
		// The unknown sound adds nothing and does not advance the turn: after a and b, the third
		// play wraps back to a.
		assertEquals(Arrays.asList("a false", "b true", "a false"), played);
	}

	private AudioTrack track(final String name) {
		return new AudioTrack(null, false) {
			private boolean loop;

			public void setLooping(boolean loop) {
				this.loop = loop;
			}

			public void play() {
				played.add(name + " " + loop);
			}
		};
	}

}
