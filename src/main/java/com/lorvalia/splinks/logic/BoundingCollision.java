/*
 * Collision test that counts a target as hit when it collides with one fixed bounding spatial,
 * using jME's hasCollision. Triangle-accurate checking is off by default and is switched on
 * through setCheckTriangles.
 */
package com.lorvalia.splinks.logic;

import com.jme.scene.Spatial;

public class BoundingCollision extends Collision {

    public BoundingCollision(Spatial bounding) {
        this.bounding = bounding;
        checkTriangles = false;
    }
    private final Spatial bounding;
    private boolean checkTriangles;

    public Spatial getBounding() {
        return bounding;
    }

    public boolean isCheckTriangles() {
        return checkTriangles;
    }

    public void setCheckTriangles(boolean checkTriangles) {
        this.checkTriangles = checkTriangles;
    }

    @Override
    protected boolean calculateCollision(Spatial spatial) {
        return spatial.hasCollision(bounding, isCheckTriangles());
    }
}
