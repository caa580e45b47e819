/*
 * Implements ControllerLoader with three methods whose bodies are empty, so each call returns at
 * once and leaves the node unchanged.
 */
package com.lorvalia.splinks.scene;

import com.jme.scene.Node;

public class ControllerLoaderImpl implements ControllerLoader{

    @Override
    public void loadCharacterController(Node spatialNode, String string) {
    }

    @Override
    public void loadKeyboardCharacterController(Node spatialNode, String string) {
    }

    @Override
    public void loadRemoteCharacterController(Node spatialNode, String string) {
    }

}
