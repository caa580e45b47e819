/*
 * Contract for building a named skybox of a given extent.
 */
package com.lorvalia.splinks.scene.loader;

import com.jme.math.Vector3f;
import com.jme.scene.Skybox;

public interface SkyboxLoader {
	
	Skybox loadSkybox(String skyboxName, Vector3f extent);

}
