/*
 * Creates bar views from a quad and a specification, either fixed or placed in the scene at an
 * offset.
 */
package com.lorvalia.splinks.user.view;

import com.jme.math.Vector3f;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Quad;

public interface ViewFactory {

	View createSceneBarView(Quad quad, Spatial spatial, Vector3f offset, BarViewSpecification barViewSpecification);
	
	View createBarView(Quad quad, BarViewSpecification barViewSpecification);
	
}
