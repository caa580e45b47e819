/*
 * Creates configured SceneLoaderDefaultImpl instances. The six collaborators are injected through
 * setters and passed on to each new loader. Every createSceneLoader call returns a separate
 * loader, so each one has its own collision space and root node state. The setters must be called
 * before creating loaders, since unset collaborators are passed on as null.
 */
package com.lorvalia.splinks.scene;

import com.lorvalia.splinks.CreatureFactory;
import com.lorvalia.splinks.SplinkFactory;
import com.utils.MD5ModelLoader;
import com.utils.ModelManager;

public class SceneLoaderFactoryImpl implements SceneLoaderFactory {

	private SplinkFactory splinkFactory;
	private CreatureFactory creatureFactory;
	private TerrainLoader terrainLoader;
	private StadiumLoader stadiumLoader;
	private ModelManager modelManager;
	private MD5ModelLoader md5ModelLoader;

	public void setModelManager(ModelManager modelManager) {
		this.modelManager = modelManager;
	}

	public void setMd5ModelLoader(MD5ModelLoader md5ModelLoader) {
		this.md5ModelLoader = md5ModelLoader;
	}

	public void setSplinkFactory(SplinkFactory splinkFactory) {
		this.splinkFactory = splinkFactory;
	}

	public void setCreatureFactory(CreatureFactory creatureFactory) {
		this.creatureFactory = creatureFactory;
	}

	public void setTerrainLoader(TerrainLoader terrainLoader) {
		this.terrainLoader = terrainLoader;
	}

	public void setStadiumLoader(StadiumLoader stadiumLoader) {
		this.stadiumLoader = stadiumLoader;
	}

	/**
	 * Each loader receives references to the same collaborator objects, so loaders from one
	 * factory share them.
	 */
	@Override
	public SceneLoader createSceneLoader() {

		SceneLoaderDefaultImpl sceneLoaderDefaultImpl = new SceneLoaderDefaultImpl();
		sceneLoaderDefaultImpl.setSplinkFactory(splinkFactory);
		sceneLoaderDefaultImpl.setCreatureFactory(creatureFactory);
		sceneLoaderDefaultImpl.setTerrainLoader(terrainLoader);
		sceneLoaderDefaultImpl.setStadiumLoader(stadiumLoader);
		sceneLoaderDefaultImpl.setModelManager(modelManager);
		sceneLoaderDefaultImpl.setMd5ModelLoader(md5ModelLoader);

		return sceneLoaderDefaultImpl;
	}
}
