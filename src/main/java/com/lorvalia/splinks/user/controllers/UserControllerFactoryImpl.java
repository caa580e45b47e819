/*
 * Creates and wires the per-character controllers for a match. For a human player it builds a
 * range circle, a target selector and a yellow target pyramid in the scene, and registers them on
 * the character spec. It then returns a keyboard controller that shares the same selector. For AI
 * it filters character specs by runtime type and attaches a steering-based controller plus a
 * character-level AI controller to each matching character node. Every controller that is returned
 * to the caller is switched active first.
 */
package com.lorvalia.splinks.user.controllers;

import com.jme.bounding.BoundingSphere;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Line;
import com.jme.scene.Node;
import com.jme.scene.shape.Pyramid;
import com.jmex.terrain.TerrainBlock;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.ai.SteeringBehaviours;
import com.lorvalia.splinks.controllers.KeyboardSplinkController;
import com.lorvalia.splinks.controllers.ai.AIController;
import com.lorvalia.splinks.controllers.ai.CreatureAiController;
import com.lorvalia.splinks.controllers.ai.SAIController;
import com.lorvalia.splinks.controllers.ai.SplinkAiController;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.scene.CharacterSpec;
import com.lorvalia.splinks.user.view.CharacterStatusController;
import com.lorvalia.splinks.user.view.View;
import com.utils.ShapeFactory;
import com.utils.ShapeFactoryImpl;

import java.util.List;

public class UserControllerFactoryImpl implements UserControllerFactory {

    /**
     * A new shape factory is made on each call, and a subclass can override this to supply
     * another.
     */
    protected ShapeFactory getShapeFactory() {
        return new ShapeFactoryImpl();
    }

    public CircleRangeController createCircleRangeController(CharacterSpec characterSpec, Node scene) {
        // The cast throws ClassCastException unless the spec holds a Splink.
        Splink splink = (Splink) characterSpec.getCharacter();
        CharacterNode splinkNode = characterSpec.getCharacterNode();
                // The circle's radius is the value of getPosessionRange, and it is centred on the
                // node's current local translation.
                Line rangeCircle = getShapeFactory().createCircle(splink.getPosessionRange(), splinkNode.getLocalTranslation());
                scene.attachChild(rangeCircle);
                // The terrain is found by the child name "midpoint block", so a scene without that
                // child yields null here.
                TerrainBlock terrainBlock = (TerrainBlock) scene.getChild("midpoint block");
                CircleRangeController circleRangeController = new CircleRangeController(splinkNode, terrainBlock, rangeCircle);
                circleRangeController.setActive(true);
        return circleRangeController;
    }

    public SelectTargetController createSelectTargetController(Scene scene, Splink splink) {
        SelectTargetController selectTargetController = new SelectTargetController(scene, splink);
        selectTargetController.setActive(true);
        return selectTargetController;
    }

    public TargetSignalController createTargetSignalController(Splink splink, SelectTargetController selectTargetController, Scene scene) {
        // The pyramid gets a bounding sphere and a yellow default colour, and it is attached to
        // the scene's node before its controller is built.
        Pyramid pyramid = getShapeFactory().createPyramid();
                pyramid.setModelBound(new BoundingSphere());
                pyramid.updateModelBound();
                pyramid.setDefaultColor(ColorRGBA.yellow);
                scene.getNode().attachChild(pyramid);
        TargetSignalController targetSignalController = new TargetSignalController(splink, selectTargetController, scene, pyramid);
                targetSignalController.setActive(true);
        return targetSignalController;
    }

    public KeyboardSplinkController createKeyboardController(CharacterSpec characterSpec, Scene scene, ActionHandlerController actionHandlerController) {

        // The selector is created before the signal and keyboard controllers because both of them
        // receive it, so all three share one selector instance.
        CircleRangeController circleRangeController = createCircleRangeController(characterSpec, scene.getNode());
        characterSpec.addController(circleRangeController);

        Splink splink = (Splink) characterSpec.getCharacter();
        SelectTargetController selectTargetController = createSelectTargetController(scene, splink);
        characterSpec.addController(selectTargetController);

        TargetSignalController targetSignalController = createTargetSignalController(splink, selectTargetController, scene);
        characterSpec.addController(targetSignalController);

        // The keyboard controller is returned without being added to the spec, so the caller must
        // add it.
        KeyboardSplinkController keyboardSplinkController = new KeyboardSplinkController(actionHandlerController, selectTargetController);
        keyboardSplinkController.setActive(true);

        return keyboardSplinkController;

    }

    public CharacterStatusController createCharacterStatusController(Character character, CharacterNode characterNode, View creatureStatusView) {
        final CharacterStatusController characterStatusController = new CharacterStatusController(character, characterNode, creatureStatusView);
        characterStatusController.setActive(true);
        return characterStatusController;
    }


    public void createControllersForPlayer(Match match, String playerReference, ActionHandlerController actionHandlerController) {
        // The spec is looked up by player reference, and the keyboard controller is added to it
        // after createKeyboardController has added the other three.
        CharacterSpec characterSpec = match.getCharacterSpec(playerReference);
        KeyboardSplinkController keyboardSplinkController = createKeyboardController(characterSpec, match.getScene(), actionHandlerController);
        characterSpec.addController(keyboardSplinkController);
    }

    public void createAiControllersForCreatures(Match match) {

        // Every character spec in the match is visited, and createAiForCreature skips any spec
        // whose character is not a Creature.
        for (CharacterSpec creatureSpecification : match.getCharacterSpecs()) {
            createAiForCreature(match, creatureSpecification);
        }
    }

    public void createAiControllersForSplinks(Match match, List<String> players) {

        // Each player id is resolved to its spec, and any spec whose character is not a Splink is
        // skipped.
        for (String playerId : players) {
            CharacterSpec characterSpec = match.getCharacterSpec(playerId);
            createAiForSplink(match, characterSpec);
        }

    }

    public void createAiForCreature(Match match, CharacterSpec characterSpec) {
        final Character character = characterSpec.getCharacter();
        if (character instanceof Creature) {
            createAiControllerForCreature(match, (Creature) character, characterSpec.getCharacterNode());
        }
    }

    public void createAiForSplink(Match match, CharacterSpec characterSpec) {
        final Character character = characterSpec.getCharacter();
        if (character instanceof Splink) {
            createAiControllerForSplink(match, (Splink) character, characterSpec.getCharacterNode());
        }
    }

    /**
     * The steering controller is added to the node first, followed by the creature controller that
     * wraps it.
     */
    void createAiControllerForCreature(Match match, Creature creature, CharacterNode characterNode) {
        AIController aiController = new AIController(match.getScene(), true, false, false, true, new SteeringBehaviours(characterNode));
        characterNode.addController(aiController);
        CreatureAiController creatureAiController = new CreatureAiController(match, creature, aiController);
        characterNode.addController(creatureAiController);
    }

    void createAiControllerForSplink(Match match, Splink splink, CharacterNode characterNode) {
        // The splink path follows the same order, adding the steering controller and then the
        // splink controller that wraps it.
        SAIController aiController = new SAIController(splink, match.getScene(), true, true, true, true, new SteeringBehaviours(characterNode));
        characterNode.addController(aiController);
        SplinkAiController splinkAiController = new SplinkAiController(match, splink, aiController);
        characterNode.addController(splinkAiController);
    }

}
