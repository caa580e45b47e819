/*
 * Contract for placing an existing stadium node in the scene and returning it.
 */
package com.lorvalia.splinks.scene;

import com.jme.scene.Node;

import java.io.IOException;

public interface StadiumLoader {

	Node createDefaultStadium(Node stadiumNode) throws IOException;

}
