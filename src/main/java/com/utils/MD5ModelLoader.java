package com.utils;

import com.jme.bounding.BoundingBox;
import com.model.md5.MD5Animation;
import com.model.md5.MD5Node;
import com.model.md5.controller.MD5Controller;
import com.model.md5.importer.MD5Importer;
import com.model.md5.interfaces.IMD5Controller;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.io.FileSystemResource;

/**
 * Loads MD5 meshes and animations from assetsPath/meshes and caches each one by name.
 */
public class MD5ModelLoader {

	/**
	 * One importer serves every load and is cleaned after each one, so loads must not overlap.
	 */
	private final MD5Importer importer = new MD5Importer();
	private String assetsPath;
	
	/**
	 * {model name / model} map
	 */
	private Map<String, MD5Node> loadedModels;
	
	/**
	 * {animation name / animation} map.
	 */
	private Map<String, MD5Animation> loadedAnimations;

	/**
	 * Parameterized constructor.
	 * 
	 * @param assetsPath
	 */
	public MD5ModelLoader(String assetsPath) {
		this.assetsPath = assetsPath;
		this.loadedModels = new HashMap<String, MD5Node>();
		this.loadedAnimations = new HashMap<String, MD5Animation>();
	}

	/**
	 * Loads the md5 model mesh
	 * 
	 * @param modelName
	 *            (*.md5mesh)
	 */
	public MD5Node loadModelMesh(String modelName) throws IOException {

		// Only the first request for a name reads the file; later requests reuse the cached node.
		if (!loadedModels.containsKey(modelName)) {

			MD5Node model;
			String modelPath = assetsPath + File.separator + "meshes" + File.separator + modelName;

			try {
				
				URL meshUrl = new FileSystemResource(modelPath + ".md5mesh").getURL();
				importer.loadMesh(meshUrl, modelName + "_ModelNode");
				
			} catch (IOException e) {
				// The importer holds no node after a failed read, so the error goes to the caller.
				throw e;
			}
			
			model = importer.getMD5Node();
			// Cleanup runs after taking the node so that the next load starts from an empty
			// importer.
			importer.cleanup();

			// Update model bound so that it's correct
			model.updateModelBound();
			
			loadedModels.put(modelName, model);

		}

		// Each caller gets a clone, so the controller added below goes to the copy and the cached
		// node never receives one.
		MD5Node modelLoaded = loadedModels.get(modelName).clone();

		// Attach controller to make model animate
		IMD5Controller cont = new MD5Controller(modelLoaded);
		modelLoaded.addController(cont);

		modelLoaded.updateRenderState();
		modelLoaded.setModelBound(new BoundingBox());
		modelLoaded.updateWorldBound();

		return modelLoaded;
	}

	/**
	 * Loads an md5 animation
	 * 
	 * @param animationName
	 *            (*.md5anim)
	 */
	public void loadAnimation(String animationName, IMD5Controller controller) throws IOException {

		if (!loadedAnimations.containsKey(animationName)) {
			
			// Import the animation
			String animPath = assetsPath + File.separator + "meshes" + File.separator + animationName;
			
			try {
				URL animUrl = new FileSystemResource(animPath + ".md5anim").getURL();
				importer.loadAnim(animUrl, animationName);
			} catch (IOException e) {
				// No animation is cached for a file that could not be read.
				throw e;
			}
			
			MD5Animation anim = importer.getAnimation();
			importer.cleanup();

			loadedAnimations.put(animationName, anim);
		}

		// The cached animation object itself is handed to every controller; it is not copied.
		MD5Animation loadedAnimation = loadedAnimations.get(animationName);
		controller.addAnimation(loadedAnimation);
	}

}
