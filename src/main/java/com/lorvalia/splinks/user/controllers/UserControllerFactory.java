/*
 * Declares the factory contract for controllers that link a match's characters to keyboard input,
 * targeting, status display and AI. The single-controller methods return what they build, while
 * the void methods look characters up in the match and attach controllers themselves.
 */
package com.lorvalia.splinks.user.controllers;

import com.jme.scene.Node;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.controllers.KeyboardSplinkController;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.scene.CharacterSpec;
import com.lorvalia.splinks.user.view.CharacterStatusController;
import com.lorvalia.splinks.user.view.View;

import java.util.List;

public interface UserControllerFactory {

    CircleRangeController createCircleRangeController(CharacterSpec characterSpec, Node scene);

    SelectTargetController createSelectTargetController(Scene scene, Splink splink);

    TargetSignalController  createTargetSignalController(Splink splink, SelectTargetController selectTargetController, Scene scene);

    /**
     * In UserControllerFactoryImpl this call also adds range, selection and signal controllers to
     * the spec as a side effect, but it leaves adding the returned controller to the caller.
     */
    KeyboardSplinkController createKeyboardController(CharacterSpec characterSpec, Scene scene, ActionHandlerController actionHandlerController);

    CharacterStatusController createCharacterStatusController(Character character, CharacterNode characterNode, View creatureStatusView);

    void createControllersForPlayer(Match match, String playerReference, ActionHandlerController actionHandlerController);

    void createAiControllersForCreatures(Match match);

    /**
     * Each of these takes one spec, and UserControllerFactoryImpl acts only when the spec's
     * character is of the matching type.
     */
    void createAiForCreature(Match match, CharacterSpec characterSpec);

    void createAiControllersForSplinks(Match match, List<String> players);

    void createAiForSplink(Match match, CharacterSpec characterSpec);

}
