/*
 * Stand-in for the MD5 model importer library for jME (package com.model.md5), which no package
 * registry serves. Only the members that the game calls, written from those callers.
 */
package com.model.md5;

/**
 * A clip: its name and length, and the playing position of the controller that holds it.
 */
public class MD5Animation {

	private final String name;

	private final float length;

	private float time;

	private boolean cycleComplete;

	/**
	 * @param length seconds from the first frame to the end of the last one.
	 */
	public MD5Animation(String name, float length) {
		this.name = name;
		this.length = length;
	}

	public String getName() {
		return name;
	}

	public float getLength() {
		return length;
	}

	/**
	 * A copy at its start, for a controller to play on its own.
	 */
	public MD5Animation copy() {
		return new MD5Animation(name, length);
	}

	/**
	 * Fraction of the clip played, from 0 to 1.
	 */
	public float getPercentage() {
		return length > 0 ? time / length : 1f;
	}

	public boolean isCyleComplete() {
		return cycleComplete;
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public void setCycleComplete(boolean cycleComplete) {
		this.cycleComplete = cycleComplete;
	}

}
