/*
 * A Spatial with no geometry, where drawing, picking, collision gathering and bound updates do
 * nothing and vertex and triangle counts are zero. hasCollision ignores its arguments and returns
 * only a flag set through the protected setCollision, so subclasses or code in the same package
 * can script collision outcomes in tests.
 */
package com.lorvalia.splinks.logic.nodes;

import com.jme.bounding.BoundingVolume;
import com.jme.intersection.CollisionResults;
import com.jme.intersection.PickResults;
import com.jme.math.Ray;
import com.jme.renderer.Renderer;
import com.jme.scene.Spatial;

/**
 * Simple implementation of the Spatial class.
 */
public class MockNode extends Spatial {
    private static final long serialVersionUID = -4324414207812862357L;

    /**
     * Starts false, so no collision is reported until it is set.
     */
    private boolean collision;

    protected void setCollision(boolean collision) {
        this.collision = collision;
    }

    @Override
    public void draw(Renderer r) {

    }

    @Override
    public void findCollisions(Spatial scene, CollisionResults results) {
    }

    @Override
    public void findPick(Ray toTest, PickResults results) {
    }

    @Override
    public int getTriangleCount() {
        return 0;
    }

    @Override
    public int getVertexCount() {
        return 0;
    }

    @Override
    public boolean hasCollision(Spatial scene, boolean checkTriangles) {
        return collision;
    }

    @Override
    public void setModelBound(BoundingVolume modelBound) {

    }

    @Override
    public void updateModelBound() {

    }

    @Override
    public void updateWorldBound() {

    }
}
