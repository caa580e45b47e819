/*
 * Callbacks receiving a character node on its addition or removal.
 */
package com.lorvalia.splinks.scene;

import com.lorvalia.splinks.logic.nodes.CharacterNode;

public interface CharacterObserver {
    void updateAdd(CharacterNode characterNode);

    public void updateRemove(CharacterNode characterNode);
}
