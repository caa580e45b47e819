/*
 * Contract for loading resources as one sound registered under an id.
 */
package com.caltalix.util.jme.audio;

public interface SoundLoader {

	void loadSounds(String id, String... resources);

}
