/*
 * Models a 2D circle for collision tests, placed from the x and y of a vector. A plain circle
 * collides when it overlaps another. A complement circle inverts that test: it counts as a hit
 * when the other circle lies outside it. A disabled circle never collides.
 */
package com.lorvalia.splinks.collisions;

import com.jme.math.Vector3f;

import org.apache.log4j.Logger;

public class BoundingCircle implements Bounding {

	public static final Logger logger = Logger.getLogger(BoundingCircle.class);


	private String name;

	private float x;

	private float y;

	private float radious;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getRadious() {
		return radious;
	}

	public void setRadious(float radious) {
		this.radious = radious;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isComplement() {
		return complement;
	}

	public void setComplement(boolean complement) {
		this.complement = complement;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * When true, this circle reverses the overlap result as worked out in collideBoundingCircle.
	 */
	private boolean complement;
	
	

	private boolean enabled;

	public BoundingCircle() {
		this(0f, 0f, 0f);
	}

	public BoundingCircle(float x, float y, float radious) {
		this("", x, y, radious);
	}
	
	public BoundingCircle(float x, float y, float radious, boolean complement) {
		this("", x, y, radious, complement);
	}

	public BoundingCircle(String name, float x, float y, float radious) {
		this(name, x, y, radious, false);
	}
	
	public BoundingCircle(String name, float x, float y, float radious, boolean complement) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.radious = radious;
		this.complement = complement;
		this.enabled = true;
	}

	/**
	 * Returns false if either shape is disabled, and for any Bounding that is not a
	 * BoundingCircle.
	 */
	public boolean collide(Bounding bounding) {
		if (!isEnabled()) {
			return false;
		}
		if (!bounding.isEnabled()) {
			return false;
		}
		if (bounding instanceof BoundingCircle) {
			boolean collide = collideBoundingCircle(bounding);
			if (logger.isDebugEnabled() && collide) {
				logger.debug(String.format("%1$s collide with %2$s", toString(), bounding.toString()));
			}
			return collide;
		} else {
			return false;
		}
	}

	/**
	 * Rejects first on the x gap or the y gap alone, then compares the squared distance with the
	 * squared radius sum, which avoids a square root. Example: centres (0,0) and (3,4), radii 2
	 * and 2. The gaps 3 and 4 do not exceed 4, but 9+16=25 exceeds 16, so two plain circles return
	 * false; if either circle is a complement, the result is true.
	 */
	protected boolean collideBoundingCircle(Bounding bounding) {

		BoundingCircle target = (BoundingCircle) bounding;

		float xDistance = Math.abs(x - target.x);
		float yDistance = Math.abs(y - target.y);

		// Math.abs changes the value only for negative radii; for non-negative radii it equals the
		// plain sum.
		float sumRadious = Math.abs(radious + target.radious);

		if (sumRadious < xDistance) {
			if (!isComplement() && !target.isComplement()) {
				return false;
			}
			return true;
		}

		if (sumRadious < yDistance) {
			if (!isComplement() && !target.isComplement()) {
				return false;
			}
			return true;
		}

		if (xDistance * xDistance + yDistance * yDistance > sumRadious * sumRadious) {
			if (!isComplement() && !target.isComplement()) {
				return false;
			}
			return true;
		}

		// Overlapping circles where neither is a complement collide.
		if (!isComplement() && !target.isComplement()) {
			return true;
		}
		
		// When the circles overlap and a complement is involved, the result is true only if the
		// complement circle is strictly smaller than the other; equal radii give false.
		if (radious < target.radious && isComplement()){
			return true;
		}
		
		if (target.radious < radious && target.isComplement()){
			return true;
		}
		
		return false;

	}

	/**
	 * The copy carries only the name, position and radius, so its complement flag is false and its
	 * enabled flag is true.
	 */
	public Bounding clone() {
		return new BoundingCircle(name, x, y, radious);
	}

	/**
	 * Only x and y of the vector are read; z is ignored.
	 */
	public void center(Vector3f positionTo) {
		if (logger.isDebugEnabled()) {
			logger.debug(String.format("%1$s locating on (%2$s, %3$s).", toString(), positionTo.x, positionTo.y));
		}
		x = positionTo.getX();
		y = positionTo.getY();
	}

	@Override
	public String toString() {
		return String.format("bounding.[n:%1$s][x:%2$s][y:%3$s][r:%4$s]", name,
				x, y, radious);
	}

}
