/*
 * Supplies SceneLoader instances to code that needs to load scenes.
 */
package com.lorvalia.splinks.scene;

public interface SceneLoaderFactory {
	SceneLoader createSceneLoader();
}
