/*
 * Declares getters for the controllers a character needs: movement, animation, gravity, routing,
 * and the possession steps of going to possess, draining and recovering energy, locating and
 * unpossessing. Callers fetch ready-built controllers rather than constructing them.
 */
package com.lorvalia.splinks.scene;

import com.jme.scene.Controller;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.controllers.CharacterMoveController;
import com.lorvalia.splinks.logic.controllers.DecreasePossessionEnergyController;
import com.lorvalia.splinks.logic.controllers.GoingToPossessController;
import com.lorvalia.splinks.logic.controllers.LocatePossessingController;
import com.lorvalia.splinks.logic.controllers.RecoverPossessionEnergyController;
import com.lorvalia.splinks.logic.controllers.RouteCharacterController;
import com.lorvalia.splinks.logic.controllers.UnpossessController;

public interface ControllerBuilder {

    public abstract CharacterMoveController getCharacterMoveController();

    /**
     * In ControllerBuilderImpl these return null when the character is not of the matching kind.
     */
    public abstract CharacterAnimationController getSplinkAnimationController();

    public abstract CharacterAnimationController getCreatureAnimationController();

    public abstract GoingToPossessController getGoingToPossessController();

    public abstract DecreasePossessionEnergyController getDecreasePossessionEnergyController();

    public abstract RecoverPossessionEnergyController getRecoverPossessionEnergyController();

    public abstract LocatePossessingController getLocatePossessingController();

    /**
     * Typed as the plain jME Controller here; ControllerBuilderImpl narrows it to
     * GravityController.
     */
    public abstract Controller getGravityController();

    public abstract RouteCharacterController getRouteCharacterController();
    
    public abstract UnpossessController getUnpossessController();

}
