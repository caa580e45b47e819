/*
 * Plays a single track, applying the caller's looping choice before each play. With a null track,
 * both play methods do nothing.
 */
package com.caltalix.util.jme.audio;

import com.jmex.audio.AudioTrack;

public class SoundImpl implements Sound {
	
	protected final String id;

	public String getId() {
		return id;
	}
	
	protected final AudioTrack audioTrack;
	
	public SoundImpl(String id, AudioTrack audioTrack) {
		this.id = id;
		this.audioTrack = audioTrack;
	}
	
	public void play() {
		play(false);
	}
	
	public void play(boolean loop) {
		if (audioTrack != null) {
			audioTrack.setLooping(loop);
			audioTrack.play();
		}
	}
	
	

}
