/*
 * Outcome of a ray and circle test: whether the two meet, plus zero, one or two distances along
 * the ray.
 */
package com.caltalix.util.jme.intersection;

public class Result {

	protected final boolean intersects;

	protected final float[] values;

	public boolean isIntersects() {
		return intersects;
	}

	public float[] getValues() {
		return values;
	}
	
	/**
	 * Indexes at or past getValuesCount throw, and a miss carries no values at all.
	 */
	public float getValueAt(int i) {
		return values[i];
	}
	
	public int getValuesCount() {
		return values.length;
	}

	public Result(boolean intersects, float... values) {
		this.intersects = intersects;
		this.values = values;
	}
}
