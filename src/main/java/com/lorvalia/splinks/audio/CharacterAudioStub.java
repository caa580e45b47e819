/*
 * Offers the same character sound cues without playing anything: each method only writes the debug
 * line that the audio-playing version logs. Game logic can therefore run and be traced where no
 * audio manager exists.
 */
package com.lorvalia.splinks.audio;

import org.apache.log4j.Logger;

public class CharacterAudioStub implements CharacterAudio {

	public static final Logger logger = Logger.getLogger(CharacterAudioStub.class);

	
	/**
	 * The isDebugEnabled guard skips the logging call entirely when debug level is off.
	 */
	public void creatureHit() {
		if (logger.isDebugEnabled()) {
			logger.debug("reproducir criatura golpeada...");
		}
	}

	public void creatureDie() {
		if (logger.isDebugEnabled()) {
			logger.debug("reproducir criatura muere...");
		}
	}

	public void creaturePunch() {
		if (logger.isDebugEnabled()) {
			logger.debug("reproducir criatura punch...");
		}
	}

	public void creatureStomp() {
		if (logger.isDebugEnabled()) {
			logger.debug("reproducir criatura stomp...");
		}
	}


	public void splinkHit() {
		if (logger.isDebugEnabled()) {
			logger.debug("reproducir splink golpeado...");
		}
	}

	public void splinkDie() {
		if (logger.isDebugEnabled()) {
			logger.debug("reproducir splink muere...");
		}
	}

	public void splinkPossess() {
		if (logger.isDebugEnabled()) {
			logger.debug("reproducir splink posee...");
		}
	}

	public void splinkUnpossess() {
		if (logger.isDebugEnabled()) {
			logger.debug("reproducir splink desposee...");
		}
	}

}
