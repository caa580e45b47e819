/*
 * A bar view that also follows a scene object. Each update reads the "position" value, shifts it
 * by a fixed offset, redraws the bar, and then moves the given spatial to that point.
 */
package com.lorvalia.splinks.user.view;

import com.jme.math.Vector3f;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Quad;

public class SceneBarView extends BarView {

	private static final long serialVersionUID = 2871753391032340827L;

	private Spatial spatial;
	private Vector3f delta;
	private String  positionValueName = "position";
	
	public SceneBarView(Quad currentBar, float width, Spatial spatial, Vector3f delta) {
		super(currentBar, width);
		this.spatial = spatial;
		this.delta   = delta;
	}

	@Override
	public void update() {
		
		Vector3f position = (Vector3f) getValue(positionValueName);
		// add returns a new vector, so the stored position value stays unchanged.
		position = position.add(delta);
		
		super.update();
		
		spatial.setLocalTranslation(position);
		spatial.updateWorldVectors();
		
	}


}
