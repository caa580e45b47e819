/*
 * Builds every controller for one character in the constructor and then serves them through plain
 * getters that never create anything. Movement, gravity and route controllers are built for every
 * character; the constructor then checks whether the node's character is a Splink and builds
 * either the splink animation and possession controllers or only the creature animation
 * controller. Fields for the branch not taken stay null, so callers must know the character's kind
 * before using a getter. Each create method is protected and called once, keeping settings such as
 * activity flags, animation names and unpossess distances in one place.
 */
package com.lorvalia.splinks.scene;

import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jmex.terrain.TerrainBlock;
import com.lorvalia.splinks.collisions.CollisionDetection;
import com.lorvalia.splinks.logic.CharacterStateEnum;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.controllers.CharacterMoveController;
import com.lorvalia.splinks.logic.controllers.DecreasePossessionEnergyController;
import com.lorvalia.splinks.logic.controllers.GoingToPossessController;
import com.lorvalia.splinks.logic.controllers.GravityController;
import com.lorvalia.splinks.logic.controllers.LocatePossessingController;
import com.lorvalia.splinks.logic.controllers.RecoverPossessionEnergyController;
import com.lorvalia.splinks.logic.controllers.RouteCharacterController;
import com.lorvalia.splinks.logic.controllers.UnpossessController;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

public class ControllerBuilderImpl implements ControllerBuilder {

    protected CharacterMoveController characterMoveController;

    /**
     * Null when the character is not a Splink.
     */
    protected CharacterAnimationController splinkAnimationController;

    /**
     * Null when the character is a Splink.
     */
    protected CharacterAnimationController creatureAnimationController;

    /**
     * This and the following possession fields, plus unpossessController, are set only for a
     * Splink and are null for any other character.
     */
    protected GoingToPossessController goingToPossessController;

    protected DecreasePossessionEnergyController decreasePossessionEnergyController;

    protected RecoverPossessionEnergyController recoverPossessionEnergyController;

    protected LocatePossessingController locatePossessingController;

    protected RouteCharacterController routeCharacterController;

    /**
     * Built for every character, as are the move and route controllers.
     */
    protected GravityController gravityController;
    
    protected UnpossessController unpossessController;

    @Override
    public GravityController getGravityController() {
        return gravityController;
    }

    @Override
    public RouteCharacterController getRouteCharacterController() {
        return routeCharacterController;
    }
    
    @Override
    public UnpossessController getUnpossessController() {
        return unpossessController;
    }
    
    @Override
    public CharacterMoveController getCharacterMoveController() {
        return characterMoveController;
    }

    @Override
    public CharacterAnimationController getSplinkAnimationController() {
        return splinkAnimationController;
    }

    @Override
    public GoingToPossessController getGoingToPossessController() {
        return goingToPossessController;
    }

    @Override
    public DecreasePossessionEnergyController getDecreasePossessionEnergyController() {
        return decreasePossessionEnergyController;
    }

    @Override
    public RecoverPossessionEnergyController getRecoverPossessionEnergyController() {
        return recoverPossessionEnergyController;
    }

    @Override
    public LocatePossessingController getLocatePossessingController() {
        return locatePossessingController;
    }

    @Override
    public CharacterAnimationController getCreatureAnimationController() {
        return creatureAnimationController;
    }

    /**
     * splinkNode may hold any character, not only a Splink. rootNode is used only for a Splink's
     * locate-possessing controller, and terrainBlock only for gravity.
     */
    public ControllerBuilderImpl(Match match, CharacterNode splinkNode,
            Spatial spatialNode, Node rootNode,
            CollisionDetection collisionDetection, TerrainBlock terrainBlock) {
        super();
        // These three run for any character, since their factories need only the node and do not
        // cast it.
        characterMoveController = createCharacterMoveController(splinkNode,
                collisionDetection);
        gravityController = createGravityController(splinkNode, terrainBlock);
        routeCharacterController = createRouteCharacterController(splinkNode);
        // The runtime type decides the branch; the possession factories cast the character to
        // Splink, so calling them outside this branch would throw ClassCastException.
        if (splinkNode.getCharacter() instanceof Splink) {
            splinkAnimationController = createSplinkAnimationController(spatialNode);
            
            // The unpossess controller takes the match's scene as well as collision detection,
            // using the default distances from the three-argument factory.
            unpossessController = createUnpossessController(match.getScene(), splinkNode,
                    collisionDetection);
            goingToPossessController = createGoingToPossessController(splinkNode);
            decreasePossessionEnergyController = createDecreasePossessionEnergyController(
                    match, splinkNode);
            recoverPossessionEnergyController = createRecoverPossessionEnergyController(splinkNode);
            locatePossessingController = createLocatePossessingController(
                    splinkNode, rootNode);
        } else {
            // Creatures get only their animation controller; every possession getter stays null.
            creatureAnimationController = createCreatureAnimationController(spatialNode);
        }
    }

    /**
     * Accepts any Spatial, not only a CharacterNode, and targets it directly.
     */
    protected RouteCharacterController createRouteCharacterController(
            Spatial spatialNode) {
        RouteCharacterController controller = new RouteCharacterController();
        controller.setTarget(spatialNode);
        // Starts inactive, so no routing happens until something activates it; move time is fixed
        // at 10 for every character.
        controller.setActive(false);
        controller.setMoveTime(10f);
        return controller;
    }

    protected GravityController createGravityController(CharacterNode splinkNode,
            TerrainBlock terrainBlock) {
        GravityController controller = new GravityController(terrainBlock, splinkNode);
        // Active from the start, unlike the route and going-to-possess controllers, and bound to
        // the given terrain block.
        controller.setActive(true);
        return controller;
    }

    protected LocatePossessingController createLocatePossessingController(
            CharacterNode splinkNode, Node rootNode) {
        // rootNode is passed through unchanged; this is the only controller that receives it.
        return new LocatePossessingController(splinkNode, rootNode);
    }

    protected RecoverPossessionEnergyController createRecoverPossessionEnergyController(
            CharacterNode splinkNode) {
        // Casts to Splink, so a node holding any other character throws ClassCastException here.
        return new RecoverPossessionEnergyController((Splink)splinkNode.getCharacter());
    }

    protected DecreasePossessionEnergyController createDecreasePossessionEnergyController(
            Match match, CharacterNode splinkNode) {
        // Needs the match as well as the Splink; same cast rule as the recover factory.
        return new DecreasePossessionEnergyController(match, (Splink) splinkNode
                .getCharacter());
    }

    protected GoingToPossessController createGoingToPossessController(
            CharacterNode splinkNode) {
        GoingToPossessController goingToPossessController = new GoingToPossessController(
                splinkNode);
        // Inactive when built, so it does nothing until activated elsewhere.
        goingToPossessController.setActive(false);
        return goingToPossessController;
    }

    protected CharacterMoveController createCharacterMoveController(
            CharacterNode splinkNode, CollisionDetection collisionDetection) {
        CharacterMoveController characterMoveController = new CharacterMoveController(
                splinkNode, splinkNode.getCharacter(), collisionDetection);
        // Same angle for splinks and creatures; the move controller receives both the node and its
        // character.
        characterMoveController.setAngle(-0.5f);
        return characterMoveController;
    }

    protected CharacterAnimationController createSplinkAnimationController(
            Spatial spatialNode) {
        // Six states get splink animation names; ATTACK and STOMP are left out of this map, unlike
        // the creature map.
        CharacterAnimationController splinkAnimationController = new CharacterAnimationController(
                spatialNode);
        splinkAnimationController.addAnimationToMap(CharacterStateEnum.IDLE,
                "splink_idle");
        splinkAnimationController.addAnimationToMap(CharacterStateEnum.WALK,
                "splink_walk");
        splinkAnimationController.addAnimationToMap(CharacterStateEnum.DIE,
                "splink_die");
        splinkAnimationController.addAnimationToMap(CharacterStateEnum.JUMP,
                "splink_jump");
        splinkAnimationController
                .addAnimationToMap(CharacterStateEnum.GOINGTOPOSESS,
                        "splink_goingToPosses");
        splinkAnimationController.addAnimationToMap(
                CharacterStateEnum.ATTACKED, "splink_attacked");

        return splinkAnimationController;
    }

    protected CharacterAnimationController createCreatureAnimationController(
            Spatial spatialNode) {
        // Seven entries; GOINGTOPOSESS reuses the same animation name as IDLE, and ATTACK and
        // STOMP, absent for splinks, are mapped here.
        CharacterAnimationController controller = new CharacterAnimationController(
                spatialNode);
        controller.addAnimationToMap(CharacterStateEnum.IDLE, "bicho_idle");
        controller.addAnimationToMap(CharacterStateEnum.WALK, "bicho_walk");
        controller.addAnimationToMap(CharacterStateEnum.ATTACK,
                "bicho_attack");
        controller.addAnimationToMap(CharacterStateEnum.ATTACKED,
                "bicho_attacked");
        controller.addAnimationToMap(CharacterStateEnum.DIE,
                "bicho_die");
        controller.addAnimationToMap(CharacterStateEnum.STOMP,
                "bicho_foot_attack");
        controller
                .addAnimationToMap(CharacterStateEnum.GOINGTOPOSESS,
                        "bicho_idle");

        return controller;
    }

    protected UnpossessController createUnpossessController(Scene scene,
            CharacterNode splinkNode, CollisionDetection collisionDetection) {
        // The overload takes minDelta before disposalMoveTime, while the UnpossessController
        // constructor takes disposalMoveTime first; keep names, not positions, aligned when
        // changing these values.
        float minDelta = 10f;
        float disposalMoveTime = 0.5f;
        float disposalDistance = 15f;
        return createUnpossessController(scene, splinkNode, collisionDetection, minDelta,
                disposalMoveTime, disposalDistance);
    }

    protected UnpossessController createUnpossessController(Scene scene,
            CharacterNode splinkNode, CollisionDetection collisionDetection,
            float minDelta, float disposalMoveTime, float disposalDistance) {
        // Arguments go in as node, disposalMoveTime, minDelta, disposalDistance; swapping the
        // first two would compile silently since both are float.
        UnpossessController unpossessController = new UnpossessController(splinkNode,
                disposalMoveTime, minDelta, disposalDistance);
        // Scene and collision detection are supplied through setters after construction, not
        // through the constructor.
        unpossessController.setScene(scene);
        unpossessController.setCollisionDetection(collisionDetection);
        return unpossessController;
    }

}
