/*
 * Builds a six-sided skybox from JPEG images in a folder named after the skybox. Each public
 * loadSkybox overload turns its inputs into the next form and passes them on: name to file paths,
 * paths to file URLs, URLs to textures, and finally textures to a Skybox with each face assigned.
 * basePath must be set through setBasePath before the name-only overload is used.
 */
package com.lorvalia.splinks.scene.loader;

import com.jme.image.Texture;
import com.jme.math.Vector3f;
import com.jme.scene.Skybox;
import com.jme.util.TextureManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class SkyboxLoaderImpl implements SkyboxLoader {

	/**
	 * Joined directly to the skybox name, so it needs a trailing separator. With basePath "sky/"
	 * and name "day", the north face is read from "sky/day/1.jpg".
	 */
	private String basePath;

	public SkyboxLoaderImpl() {
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	@Override
	public Skybox loadSkybox(String skyboxName, Vector3f extents) {
		// Faces are numbered by file: 1 north, 2 east, 3 south, 4 west, 5 down, 6 up.
		try {
			String northFilename = basePath + skyboxName + "/1.jpg";
			String eastFilename = basePath + skyboxName + "/2.jpg";
			String southFilename = basePath + skyboxName + "/3.jpg";
			String westFilename = basePath + skyboxName + "/4.jpg";
			String downFilename = basePath + skyboxName + "/5.jpg";
			String upFilename = basePath + skyboxName + "/6.jpg";
			return loadSkybox(skyboxName, northFilename, eastFilename,
					southFilename, westFilename, downFilename, upFilename,
					extents);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Takes paths in the order north, east, south, west, down, up, but passes them on as north,
	 * south, east, west, up, down. Keep this in mind when editing either signature.
	 */
	public Skybox loadSkybox(final String skyboxName,
			String northFilename, String eastFilename, String southFilename,
			String westFilename, String downFilename, String upFilename,
			Vector3f extents) throws MalformedURLException {

		// File.toURI().toURL() resolves relative paths against the working directory and can throw
		// MalformedURLException, which this method declares.
		URL northFile = new File(northFilename).toURI().toURL();
		URL southFile = new File(southFilename).toURI().toURL();
		URL eastFile = new File(eastFilename).toURI().toURL();
		URL westFile = new File(westFilename).toURI().toURL();
		URL upFile = new File(upFilename).toURI().toURL();
		URL downFile = new File(downFilename).toURI().toURL();

		return loadSkybox(skyboxName, northFile, southFile, eastFile, westFile,
				upFile, downFile, extents);
	}

	public Skybox loadSkybox(final String skyboxName, URL northFile,
			URL southFile, URL eastFile, URL westFile, URL upFile,
			URL downFile, Vector3f extents) {

		// Mipmapping is turned off for the faces.
		final Texture.MinificationFilter minFilter = Texture.MinificationFilter.NearestNeighborNoMipMaps;
		final Texture.MagnificationFilter magFilter = Texture.MagnificationFilter.Bilinear;

		Texture north = TextureManager
				.loadTexture(northFile, minFilter, magFilter);
		Texture south = TextureManager
				.loadTexture(southFile, minFilter, magFilter);
		Texture east = TextureManager.loadTexture(eastFile, minFilter,
				magFilter);
		Texture west = TextureManager.loadTexture(westFile, minFilter,
				magFilter);
		Texture up = TextureManager.loadTexture(upFile, minFilter, magFilter);
		Texture down = TextureManager.loadTexture(downFile, minFilter,
				magFilter);

		return loadSkybox(north, south, east, west, up, down, extents,
				skyboxName);
	}

	public Skybox loadSkybox(Texture north, Texture south, Texture east,
			Texture west, Texture up, Texture down, Vector3f extents,
			String skyboxName) {

		// The extents' x, y and z values become the skybox's three dimensions.
		Skybox skybox = new Skybox(skyboxName, extents.x, extents.y, extents.z);
		skybox.setTexture(Skybox.Face.North, north);
		skybox.setTexture(Skybox.Face.South, south);
		skybox.setTexture(Skybox.Face.East, east);
		skybox.setTexture(Skybox.Face.West, west);
		skybox.setTexture(Skybox.Face.Up, up);
		skybox.setTexture(Skybox.Face.Down, down);
		return skybox;
	}

}
