/*
 * Contract for building the default terrain node, possibly reading assets from disk.
 */
package com.lorvalia.splinks.scene;

import com.jme.scene.Node;

import java.io.IOException;

public interface TerrainLoader {

	Node createDefaultTerrain() throws IOException;

}
