/*
 * Recreates a creature at a given position through the scene loader and then wires it into the
 * running match, its scene, a view and an AI controller.
 */
package com.lorvalia.splinks.scene;

import com.jme.math.Vector3f;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.user.controllers.UserControllerFactory;
import com.lorvalia.splinks.user.view.UserViewFactory;

import java.io.IOException;

import org.apache.log4j.Logger;

public class CharacterRespawner {

    public static final Logger logger = Logger
            .getLogger(CharacterRespawner.class);

    protected SceneLoader sceneLoader;

    protected UserViewFactory userViewFactory;

    protected UserControllerFactory userControllerFactory;

    protected Match match;

    public CharacterRespawner(SceneLoader sceneLoader,
            UserViewFactory userViewFactory,
            UserControllerFactory userControllerFactory, Match match) {
        super();
        this.sceneLoader = sceneLoader;
        this.userViewFactory = userViewFactory;
        this.userControllerFactory = userControllerFactory;
        this.match = match;
    }

    /**
     * Order matters: the spec is registered with the match and its node added to the scene before
     * the view and AI factories receive it. An IOException from the loader is logged and
     * swallowed, so callers get no signal that nothing respawned.
     */
    public void respawnCreature(String name, Vector3f position) {
        try {
            // Guard skips building the formatted message when debug is off.
            if (logger.isDebugEnabled()) {

                logger.debug(String.format(
                        "Se regenera criatura [%1$s] en [%2$s]",
                        name, position));
            }
            CharacterSpec spec = sceneLoader.createCreature(match,
                    name, position);
            match.addCharacterSpec(spec);
            match.getScene().addCharacterNode(spec.getCharacter(),
                    spec.getCharacterNode());
            userViewFactory.createViewForCreature(match, spec);
            userControllerFactory.createAiForCreature(match, spec);
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
        }
    }

}
