/*
 * Clamps each component of a vector into the range from minus to plus the matching component of a
 * maximum.
 */
package com.caltalix.util.jme.math;

import com.jme.math.Vector3f;

public class Vector3fTruncator {

	private Vector3f maximum;

	protected void setMaximum(Vector3f maximum) {
		this.maximum = maximum;
	}

	public Vector3fTruncator(Vector3f maximum) {
		this.maximum = maximum;
		
	}
	
	public Vector3f truncate(Vector3f vector) {
		// Working on a clone leaves the caller's vector unchanged. With maximum (1,2,3), the
		// vector (5,-5,0) becomes (1,-2,0).
		Vector3f truncated = vector.clone();

		if (truncated.x > maximum.x)
			truncated.x = maximum.x;

		if (truncated.x < -maximum.x)
			truncated.x = -maximum.x;

		if (truncated.y > maximum.y)
			truncated.y = maximum.y;

		if (truncated.y < -maximum.y)
			truncated.y = -maximum.y;

		if (truncated.z > maximum.z)
			truncated.z = maximum.z;

		if (truncated.z < -maximum.z)
			truncated.z = -maximum.z;
		
		return truncated;
	}

}
