/*
 * Builds one round-robin sound from every given resource and registers it in the audio manager
 * under the id.
 */
package com.caltalix.util.jme.audio;

import com.jmex.audio.AudioSystem;
import com.jmex.audio.AudioTrack;

public class SoundLoaderImpl implements SoundLoader {

	private final AudioManager audioManager;

	public SoundLoaderImpl(AudioManager audioManager) {
		this.audioManager = audioManager;
	}

	public void loadSounds(String id, String... resources) {
		RandomSoundImpl sound = new RandomSoundImpl(id);

		// With no resources, the registered sound has no tracks and plays nothing.
		for (String resource : resources) {
			AudioTrack audioTrack = AudioSystem.getSystem().createAudioTrack(resource, false);
			sound.add(audioTrack);
		}

		audioManager.registerSound(sound.getId(), sound);
	}

}
