/*
 * A sound made of several tracks that plays one track per call, in insertion order, and wraps to
 * the first track after the last. The loader adds tracks, and both play methods go through
 * getNextAudioTrack, which advances the shared lastPlayed index.
 */
package com.caltalix.util.jme.audio;

import com.jmex.audio.AudioTrack;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class RandomSoundImpl implements Sound {
	
	public static final Logger logger = Logger.getLogger(RandomSoundImpl.class);
	
	protected final String id;
	
	public String getId() {
		return id;
	}
	
	protected ArrayList<AudioTrack> audioTracks; 
	
	protected ArrayList<AudioTrack> getAudioTracks() {
		return audioTracks;
	}
	
	protected void setAudioTracks(ArrayList<AudioTrack> audioTracks) {
		this.audioTracks = audioTracks;		
	}
	
	protected int lastPlayed;
	
	public RandomSoundImpl(String id) {
		this.id = id;
		this.audioTracks = new ArrayList<AudioTrack>();
		this.lastPlayed = 0;
	}
	
	public void play() {
		play(false);
	}

	protected AudioTrack getNextAudioTrack() {
		// A sound with no tracks gives none, and play skips it.
		if (audioTracks.isEmpty())
			return null;
		// Resetting here also covers a list replaced by setAudioTracks with a shorter one. With
		// three tracks, successive calls use indexes 0, 1, 2, then 0 again.
		if (lastPlayed >= audioTracks.size()) 
			lastPlayed = 0;
		
		return audioTracks.get(lastPlayed++);		
	}
	
	public void add(AudioTrack sound) {
		audioTracks.add(sound);
	}
	
	public void play(boolean loop) {
		AudioTrack audioTrack = getNextAudioTrack();
		if (audioTrack != null) {
			
			if (logger.isDebugEnabled())
				logger.debug("reproduciendo " + audioTrack.getResource().toString());
			
			audioTrack.setLooping(loop);
			audioTrack.play();
		}		
	}

}
