/*
 * Plays out a character's death. On entry it turns gravity off, aims the route controller at a
 * point below the character and plays a death sound. Updates wait for the death animation to
 * finish before letting the route controller move the body down. Once the destination is reached,
 * they switch the route controller off and remove the character from the match.
 */
package com.lorvalia.splinks.logic.states.character;

import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.controllers.RouteCharacterController;
import com.lorvalia.splinks.logic.states.StateMachine;

public class DeadCharacterState extends CharacterState {

    private Controller gravityController;

    private RouteCharacterController routeCharacterController;

    /**
     * Offset added to the current position to get the sink destination; the constructor sets it to
     * three units straight down.
     */
    private Vector3f movement;

    protected void setMovement(Vector3f movement) {
        this.movement = movement;
    }

    protected void setGravityController(Controller gravityController) {
        this.gravityController = gravityController;
    }

    public void setRouteCharacterController(RouteCharacterController routeCharacterController) {
        this.routeCharacterController = routeCharacterController;
    }

    @Override
    protected String getName() {
        return DeadCharacterState.class.getName();
    }

    public DeadCharacterState(StateMachine stateMachine, Controller gravityController, RouteCharacterController routeCharacterController) {
        super(stateMachine);
        this.gravityController = gravityController;
        this.routeCharacterController = routeCharacterController;
        // Example: a character at local translation (2, 5, 1) gets the destination (2, 2, 1).
        this.movement = new Vector3f(0, -3, 0);
    }

    @Override
    public void enterState(Action action) {
        super.enterState(action);

        // Gravity is switched off so it does not pull against the route to the point below.
        gravityController.setActive(false);

        Vector3f position = characterNode.getLocalTranslation();
        // The destination is fixed at entry, so changing movement afterwards only affects the next
        // entry.
        routeCharacterController.setDestination(position.add(movement));

        routeCharacterController.computeVelocity();

        if (getCharacter() instanceof Splink) {
            getCharacterAudio().splinkDie();
        } else {
            getCharacterAudio().creatureDie();
        }
    }

    @Override
    public void update(float time) {
        // The route controller is switched on only once the death animation has finished, so the
        // body stays in place while the animation plays.
        if (routeCharacterController.isDestinationReached()) {
            routeCharacterController.setActive(false);
            match.removeCharacter(characterNode);
        } else if (getCharacterAnimationController().isAnimationFinished()) {
            routeCharacterController.setActive(true);
        }
    }

}
