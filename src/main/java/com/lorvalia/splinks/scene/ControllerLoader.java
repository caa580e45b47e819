/*
 * Declares three hooks that each take a node and a string: general, keyboard and remote character
 * controllers.
 */
package com.lorvalia.splinks.scene;

import com.jme.scene.Node;

public interface ControllerLoader {

    void loadCharacterController(Node spatialNode, String string);

    void loadKeyboardCharacterController(Node spatialNode, String string);

    void loadRemoteCharacterController(Node spatialNode, String string);

}
