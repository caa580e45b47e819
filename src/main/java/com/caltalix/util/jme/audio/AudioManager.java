/*
 * Keeps one background track and a name-to-sound registry, so callers can start or stop the music
 * and play registered sounds by name. Sounds are registered, typically by the loader, and looked
 * up again on every play. Both registerSound and playSound reach the map through getSounds, so a
 * subclass can supply its own map through setSounds.
 */
package com.caltalix.util.jme.audio;

import com.jmex.audio.AudioTrack;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class AudioManager {

	public static final Logger logger = Logger.getLogger(AudioManager.class);
	
	protected AudioTrack backgroundMusicTrack;
		
	protected Map<String, Sound> getSounds() {
		return sounds;
	}

	protected void setSounds(Map<String, Sound> sounds) {
		this.sounds = sounds;
	}

	protected Map<String, Sound> sounds = new HashMap<String, Sound>();
	
	public void setBackgroundMusicTrack(AudioTrack backgroundMusicTrack) {
		this.backgroundMusicTrack = backgroundMusicTrack;
	}
	
	public AudioTrack getBackgroundMusicTrack() {
		return backgroundMusicTrack;
	}
	
	public void startBackgroundMusic() {
		// With no track set, starting and stopping the music both do nothing.
		if (backgroundMusicTrack != null) {
			backgroundMusicTrack.setLooping(true);
			backgroundMusicTrack.play();
		}
	}
	
	public void stopBackgroundMusic() {
		if (backgroundMusicTrack != null) {
			backgroundMusicTrack.stop();
		}
	}
	
	public void registerSound(String name, Sound sound) {
		// Registering an existing name replaces the earlier sound.
		getSounds().put(name, sound);
	}
	
	public void playSound(String name, boolean loop) {
		Sound sound = getSounds().get(name);
		
		// An unknown name is logged at debug level and ignored, so a sound that was never
		// registered simply stays silent.
		if (sound == null) {
			if (logger.isDebugEnabled()) {
				String message = String.format("se intenta reproducir el sonido [%1$s] que no esta cargado", name);
				logger.debug(message);
			}
			
			return;
		}
		
		sound.play(loop);
	}
	

}
