/*
 * Extends a scene-graph node with a game character, a facing direction and collision data.
 * getCollisionBound returns an explicitly set spatial when there is one, or else builds a box from
 * the node's world bound. setIsCollidable passes the flag on to the optional Bounding and keeps
 * the explicit bound non collidable. setVisible turns visibility into cull hints.
 */
package com.lorvalia.splinks.logic.nodes;

import com.jme.bounding.BoundingBox;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jme.scene.Geometry;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Box;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.collisions.Bounding;
import com.lorvalia.splinks.logic.components.AttackComponent;

import org.apache.log4j.Logger;

/**
 * CharacterNode represents the spatial data of a character (character position, orientation, model, ...).
 */
public class CharacterNode extends Node implements Collidable {
    public static final Logger logger = Logger.getLogger(CharacterNode.class);

	private static final long serialVersionUID = 1L;
	private com.lorvalia.splinks.logic.Character character;
	private Vector3f direction;
	private Spatial collisionBound;
	/**
	 * Enabled and disabled by setIsCollidable; while null, only the scene-graph flag changes.
	 */
	private Bounding bounding;
	
	public com.lorvalia.splinks.logic.Character getCharacter() {
		return character;
	}

	public void setCharacter(com.lorvalia.splinks.logic.Character character) {
		this.character = character;
	}

	public Vector3f getDirection() {
		return direction;
	}

	public void setDirection(Vector3f direction) {
		this.direction = direction;
	}

	public void setCollisionBound(Spatial collisionBound) {
		this.collisionBound = collisionBound;
	}

    @Override
	public Spatial getCollisionBound() {
        // A bound set through setCollisionBound wins. Otherwise a new box is built on every call
        // and nothing is cached.
        if (collisionBound != null) return collisionBound;

        // Without an explicit collision bound, build a box from the world bound
        BoundingBox boundingBox = (BoundingBox) getWorldBound();
        if (boundingBox == null) return null;

		// Uses the world bound's center and half-extents, so the box covers the same world-space
		// volume as the node.
		Geometry geometry = new Box("bounding", boundingBox.getCenter(), boundingBox.xExtent, boundingBox.yExtent, boundingBox.zExtent);
        geometry.setModelBound(new BoundingBox());
        // Copies the collidable flag at call time; a later setIsCollidable does not reach boxes
        // already returned.
        geometry.setIsCollidable(isCollidable());
        geometry.updateModelBound();
		return geometry;
	}

	public CharacterNode(String name, com.lorvalia.splinks.logic.Character character) {
		super(name);
		this.character = character;
	}

	public AttackComponent getAttackComponent(HitAction.AttackType attackType) {
		// Every type other than Normal selects the "stomp" component.
		if (attackType == HitAction.AttackType.Normal) {
			return (AttackComponent)character.getComponent("attack");
		} else {
			return (AttackComponent)character.getComponent("stomp");
		}
	}

	@Override
	public void draw(Renderer r) {
		super.draw(r);
	}

	public void setBounding(Bounding bounding) {
		this.bounding = bounding;
	}

    @Override
	public void setIsCollidable(boolean isCollidable) {
		super.setIsCollidable(isCollidable);

        // The explicit collision bound is always kept non collidable
        if (collisionBound != null) {
            collisionBound.setIsCollidable(false);
        }

        if (logger.isDebugEnabled()) {
			logger.debug("character node set collidable " + isCollidable);
		}

		if (bounding != null) {
			bounding.setEnabled(isCollidable);
		}
	}

    /**
     * Dynamic lets the renderer cull against the view as usual, while Always hides this node and
     * all its children.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            setCullHint(Spatial.CullHint.Dynamic);
        } else {
            setCullHint(Spatial.CullHint.Always);
        }
    }
}
