/*
 * Plays character sound cues through one shared AudioManager, mapping each event to a fixed sound
 * name that never loops. The single instance is built by create and read back with getInstance, so
 * create must run before any caller asks for the instance, or it gets null.
 */
package com.lorvalia.splinks.audio;

import com.caltalix.util.jme.audio.AudioManager;

import org.apache.log4j.Logger;

public class CharacterAudioStaticImpl implements CharacterAudio {

	public static final Logger logger = Logger.getLogger(CharacterAudioStaticImpl.class);

	private static CharacterAudioStaticImpl instance;

	public static CharacterAudioStaticImpl getInstance() {
		return instance;
	}

	private final AudioManager audioManager;

	private CharacterAudioStaticImpl(AudioManager audioManager) {
		this.audioManager = audioManager;
	}

	/**
	 * Only the first call builds the instance; later calls keep the first AudioManager and ignore
	 * their argument.
	 */
	public static void create(AudioManager audioManager) {
		if (instance == null) {
			instance = new CharacterAudioStaticImpl(audioManager);
		}
	}
	
	/**
	 * The message is written only when debug logging is on; the sound name and loop flag then go
	 * straight to the AudioManager.
	 */
	protected void playSound(String soundName, boolean loop, String message){
		if (logger.isDebugEnabled()) {
			logger.debug(message);
		}
		audioManager.playSound(soundName, loop);
	}



	public void creatureHit() {
		playSound("creature-hit", false, "reproducir criatura golpeada...");
	}

	public void creatureDie() {
		playSound("creature-die", false, "reproducir criatura muere...");
	}

	public void creaturePunch() {
		playSound("creature-punch", false, "reproducir criatura punch...");
	}

	public void creatureStomp() {
		playSound("creature-stomp", false, "reproducir criatura stomp...");
	}


	public void splinkHit() {
		playSound("splink-hit",  false, "reproducir splink golpeado...");
	}

	public void splinkDie() {
		playSound("splink-die", false, "reproducir splink muere...");
	}

	public void splinkPossess() {
		playSound("splink-possess", false, "reproducir splink posee...");
	}

	public void splinkUnpossess() {
		playSound("splink-unpossess", false, "reproducir splink desposee...");
	}

}
