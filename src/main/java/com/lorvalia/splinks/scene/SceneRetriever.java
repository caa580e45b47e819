/*
 * Looks up a scene descriptor by its scene id.
 */
package com.lorvalia.splinks.scene;

import com.lorvalia.splinks.scene.descriptors.SceneDescriptor;

public interface SceneRetriever {
	SceneDescriptor retrieve(String sceneId);
}
