/*
 * Two ways to test 3D vectors for near-equality. Both compare component by component and return
 * false at the first component that differs.
 */
package com.utils;

import com.jme.math.Vector3f;

/**
 * Utility class for vectors
 */
public class VectorUtils {

	public static boolean compareVectors(Vector3f v1, Vector3f v2, float precision) {

		// Each component is scaled by 10^precision and rounded. With precision 2, the values 1.234
		// and 1.236 become 123 and 124, so the vectors count as different.
		float p = (float) Math.pow(10, precision);

		float x1 = (float) Math.round(v1.getX() * p);
		float x2 = (float) Math.round(v2.getX() * p);
		if (x1 != x2)
			return false;

		float y1 = (float) Math.round(v1.getY() * p);
		float y2 = (float) Math.round(v2.getY() * p);
		if (y1 != y2)
			return false;

		float z1 = (float) Math.round(v1.getZ() * p);
		float z2 = (float) Math.round(v2.getZ() * p);
		if (z1 != z2)
			return false;

		return true;
	}

	public static boolean similarVectors(Vector3f v1, Vector3f v2, float delta) {

		float x1 = v1.getX();
		float x2 = v2.getX();
		// A difference exactly equal to delta counts as different, because the test uses strict
		// less-than.
		if (Math.abs(x1 - x2) >= delta)
			return false;

		float y1 = v1.getY();
		float y2 = v2.getY();
		if (Math.abs(y1 - y2) >= delta)
			return false;

		float z1 = v1.getZ();
		float z2 = v2.getZ();
		if (Math.abs(z1 - z2) >= delta)
			return false;

		return true;
	}
}
