/*
 * Something playable, either once or looping as the caller chooses.
 */
package com.caltalix.util.jme.audio;

public interface Sound {
	
	void play();
	
	void play(boolean loop);

}
