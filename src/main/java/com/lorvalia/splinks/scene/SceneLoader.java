/*
 * Declares loading a Match from an id, descriptor and player list, creating creatures and splinks
 * as CharacterSpecs at a start position, and adding terrain and light under a root node.
 */
package com.lorvalia.splinks.scene;

import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.scene.descriptors.SceneDescriptor;

import java.io.IOException;
import java.util.List;

public interface SceneLoader {

    public abstract Match load(String matchId, SceneDescriptor descriptor,
            List<String> players);

    /**
     * CharacterRespawner catches the IOException from this call and only logs it.
     */
    public abstract CharacterSpec createCreature(Match match, String name,
            Vector3f posicionInicial) throws IOException;

    public abstract CharacterSpec createSplink(Match match, String name,
            Vector3f posicionInicial) throws IOException;

    public abstract void createTerrain(Node rootNode) throws IOException;

    public void loadLight(Node rootNode, Renderer renderer);

}
