/*
 * Builds the two per-character state machines, one for a splink and one for a creature, from
 * controllers supplied by a ControllerBuilder. Each build method reads the character node from the
 * spec and sets the starting activity of the controllers it touches. It then creates the state
 * objects and gives each of them the same animation controller, node and match. Next it registers
 * transitions, each keyed by the source state's class name and an action's class name and pointing
 * at a target state. It finishes by calling init with a global state and the walking state as the
 * starting state. No transition out of the dead state is registered in either machine.
 */
package com.lorvalia.splinks.logic.states;

import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.controllers.CharacterMoveController;
import com.lorvalia.splinks.logic.controllers.DecreasePossessionEnergyController;
import com.lorvalia.splinks.logic.controllers.RecoverPossessionEnergyController;
import com.lorvalia.splinks.logic.controllers.UnpossessController;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.character.AttackedCharacterState;
import com.lorvalia.splinks.logic.states.character.DeadCharacterState;
import com.lorvalia.splinks.logic.states.character.GlobalCharacterState;
import com.lorvalia.splinks.logic.states.creature.AttackCreatureState;
import com.lorvalia.splinks.logic.states.creature.WalkCreatureState;
import com.lorvalia.splinks.logic.states.splink.GoingToPosessSplinkState;
import com.lorvalia.splinks.logic.states.splink.PosessingSplinkState;
import com.lorvalia.splinks.logic.states.splink.WalkSplinkState;
import com.lorvalia.splinks.scene.CharacterSpec;
import com.lorvalia.splinks.scene.ControllerBuilder;

public class DynamicStateMachineBuilder {

    /**
     * Source of every controller handed to the states; the build methods ask it for controllers
     * each time they run, not at construction.
     */
    private final ControllerBuilder controllerBuilder;

    public DynamicStateMachineBuilder(ControllerBuilder controllerBuilder) {
        this.controllerBuilder = controllerBuilder;
    }

    /**
     * Builds the splink machine with a global state plus five states: walking, going to possess,
     * possessing, attacked and dead. Walking, going to possess, possessing and attacked all send
     * HitAction to the attacked state and DieAction to the dead state.
     */
    public StateMachine buildSplinkStateMachine(Match match, CharacterSpec characterSpec) {
        // The same node is given to every state below, so they all act on one character.
        final CharacterNode characterNode = characterSpec.getCharacterNode();
        // Created before the states because each state's constructor takes the machine it belongs
        // to, while the transitions are only added afterwards.
        final DynamicStateMachine dynamicStateMachine = new DynamicStateMachine();

        // The unpossess controller starts switched off and is handed only to the possessing state.
        UnpossessController unpossessController = controllerBuilder.getUnpossessController();
        unpossessController.setActive(false);

        // Energy recovery starts switched off and is handed to the walking state.
        RecoverPossessionEnergyController recoverPossessionEnergyController = controllerBuilder.getRecoverPossessionEnergyController();
        recoverPossessionEnergyController.setActive(false);

        // Of the controllers this method changes, the animation one is the only one left active,
        // already showing the stand pose before any state is entered.
        CharacterAnimationController characterAnimationController = controllerBuilder.getSplinkAnimationController();
        characterAnimationController.setActive(true);
        characterAnimationController.stand();

        // Movement starts switched off; it stays still until a state turns the controller on.
        CharacterMoveController characterMoveController = controllerBuilder.getCharacterMoveController();
        characterMoveController.setActive(false);

        // Starting state passed to init below; besides movement and animation it is the only state
        // that gets the energy-recovery controller.
        WalkSplinkState walkCharacterState = new WalkSplinkState(dynamicStateMachine, characterMoveController, characterAnimationController, recoverPossessionEnergyController);
        walkCharacterState.setCharacterAnimationController(characterAnimationController);
        walkCharacterState.setCharacterNode(characterNode);
        walkCharacterState.setMatch(match);

        // The energy-drain controller starts switched off and is handed only to the possessing
        // state.
        DecreasePossessionEnergyController decreasePossessionEnergyController = controllerBuilder.getDecreasePossessionEnergyController();
        decreasePossessionEnergyController.setActive(false);

        // The possessing state also gets a locating controller and the unpossess controller; the
        // locating controller's activity is not changed here.
        PosessingSplinkState posessingCharacterState = new PosessingSplinkState(dynamicStateMachine, characterAnimationController, decreasePossessionEnergyController, controllerBuilder.getLocatePossessingController(), unpossessController);
        posessingCharacterState.setCharacterAnimationController(characterAnimationController);
        posessingCharacterState.setCharacterNode(characterNode);
        posessingCharacterState.setMatch(match);

        // Entered from walking on GoingToPossessAction and left on PossessAction; no StopAction
        // transition is registered from it.
        GoingToPosessSplinkState goingToPosessCharacterState = new GoingToPosessSplinkState(dynamicStateMachine, characterAnimationController, controllerBuilder.getGoingToPossessController());
        goingToPosessCharacterState.setCharacterAnimationController(characterAnimationController);
        goingToPosessCharacterState.setCharacterNode(characterNode);
        goingToPosessCharacterState.setMatch(match);

        // Target of every HitAction transition in this machine, including hits that arrive while
        // already attacked.
        AttackedCharacterState attackedCharacterState = new AttackedCharacterState(dynamicStateMachine, characterAnimationController);
        attackedCharacterState.setCharacterAnimationController(characterAnimationController);
        attackedCharacterState.setCharacterNode(characterNode);
        attackedCharacterState.setMatch(match);

        // Receives the gravity and route controllers it uses to sink the body; neither
        // controller's activity is set here.
        DeadCharacterState deadCharacterState = new DeadCharacterState(dynamicStateMachine, controllerBuilder.getGravityController(), controllerBuilder.getRouteCharacterController());
        deadCharacterState.setCharacterAnimationController(characterAnimationController);
        deadCharacterState.setCharacterNode(characterNode);
        deadCharacterState.setMatch(match);

        // Passed to init as the global state; it adds no handling beyond CharacterState's
        // defaults.
        GlobalCharacterState globalCharacterState = new GlobalCharacterState(dynamicStateMachine);
        globalCharacterState.setCharacterAnimationController(characterAnimationController);
        globalCharacterState.setCharacterNode(characterNode);
        globalCharacterState.setMatch(match);

        // StopAction maps walking back to walking, so a stop keeps the same state as target.
        dynamicStateMachine.setStateTransition(walkCharacterState.getClass().getName(), StopAction.class.getName(), walkCharacterState);
        dynamicStateMachine.setStateTransition(walkCharacterState.getClass().getName(), GoingToPossessAction.class.getName(), goingToPosessCharacterState);
        dynamicStateMachine.setStateTransition(walkCharacterState.getClass().getName(), HitAction.class.getName(), attackedCharacterState);
        dynamicStateMachine.setStateTransition(walkCharacterState.getClass().getName(), DieAction.class.getName(), deadCharacterState);

        // From going to possess, only possession, a hit or death lead anywhere.
        dynamicStateMachine.setStateTransition(goingToPosessCharacterState.getClass().getName(), PossessAction.class.getName(), posessingCharacterState);
        dynamicStateMachine.setStateTransition(goingToPosessCharacterState.getClass().getName(), HitAction.class.getName(), attackedCharacterState);
        dynamicStateMachine.setStateTransition(goingToPosessCharacterState.getClass().getName(), DieAction.class.getName(), deadCharacterState);

        // Both StopAction and UnPossessAction take the possessing state back to walking.
        dynamicStateMachine.setStateTransition(posessingCharacterState.getClass().getName(), StopAction.class.getName(), walkCharacterState);
        dynamicStateMachine.setStateTransition(posessingCharacterState.getClass().getName(), UnPossessAction.class.getName(), walkCharacterState);
        dynamicStateMachine.setStateTransition(posessingCharacterState.getClass().getName(), HitAction.class.getName(), attackedCharacterState);
        dynamicStateMachine.setStateTransition(posessingCharacterState.getClass().getName(), DieAction.class.getName(), deadCharacterState);

        // AttackedCharacterState requests a StopAction once its hit animation finishes, and this
        // entry turns that into a return to walking; a further hit maps back to the attacked
        // state.
        dynamicStateMachine.setStateTransition(attackedCharacterState.getClass().getName(), StopAction.class.getName(), walkCharacterState);
        dynamicStateMachine.setStateTransition(attackedCharacterState.getClass().getName(), HitAction.class.getName(), attackedCharacterState);
        dynamicStateMachine.setStateTransition(attackedCharacterState.getClass().getName(), DieAction.class.getName(), deadCharacterState);

        // The walking state is the starting current state and the global state is kept alongside
        // it.
        dynamicStateMachine.init(globalCharacterState, walkCharacterState);

        // Returned through the StateMachine interface, whose methods are update, changeState,
        // handleAction and the two state getters.
        return dynamicStateMachine;
    }

    /**
     * Builds the creature machine with a global state plus walking, attacking, attacked and dead
     * states. It has an attack state in place of the splink's possession states and uses no energy
     * or unpossess controllers.
     */
    public StateMachine buildCreatureStateMachine(Match match, CharacterSpec characterSpec) {
        final CharacterNode characterNode = characterSpec.getCharacterNode();
        final DynamicStateMachine creatureStateMachine = new DynamicStateMachine();

        // Movement starts switched off, as in the splink build.
        CharacterMoveController characterMoveController = controllerBuilder.getCharacterMoveController();
        characterMoveController.setActive(false);

        // Uses the creature animation controller rather than the splink one, left active and
        // standing.
        CharacterAnimationController characterAnimationController = controllerBuilder.getCreatureAnimationController();
        characterAnimationController.setActive(true);
        characterAnimationController.stand();

        // The creature walking state takes only movement and animation controllers.
        WalkCreatureState walkCreatureState = new WalkCreatureState(creatureStateMachine, characterMoveController, characterAnimationController);
        walkCreatureState.setCharacterAnimationController(characterAnimationController);
        walkCreatureState.setCharacterNode(characterNode);
        walkCreatureState.setMatch(match);

        // Entered from walking on either AttackAction or StompAction.
        AttackCreatureState attackCreatureState = new AttackCreatureState(creatureStateMachine, characterAnimationController);
        attackCreatureState.setCharacterAnimationController(characterAnimationController);
        attackCreatureState.setCharacterNode(characterNode);
        attackCreatureState.setMatch(match);

        // A separate attacked-state instance bound to the creature machine; its transitions mirror
        // the splink machine's attacked state.
        AttackedCharacterState attackedCharacterState = new AttackedCharacterState(creatureStateMachine, characterAnimationController);
        attackedCharacterState.setCharacterAnimationController(characterAnimationController);
        attackedCharacterState.setCharacterNode(characterNode);
        attackedCharacterState.setMatch(match);

        // Same sinking death as for splinks, built with this machine and the gravity and route
        // controllers.
        DeadCharacterState deadCharacterState = new DeadCharacterState(creatureStateMachine, controllerBuilder.getGravityController(), controllerBuilder.getRouteCharacterController());
        deadCharacterState.setCharacterAnimationController(characterAnimationController);
        deadCharacterState.setCharacterNode(characterNode);
        deadCharacterState.setMatch(match);

        GlobalCharacterState globalCharacterState = new GlobalCharacterState(creatureStateMachine);
        globalCharacterState.setCharacterAnimationController(characterAnimationController);
        globalCharacterState.setCharacterNode(characterNode);
        globalCharacterState.setMatch(match);

        // Walking has five outgoing actions: stop keeps walking, attack and stomp go to the attack
        // state, a hit goes to attacked and death goes to dead.
        creatureStateMachine.setStateTransition(walkCreatureState.getClass().getName(), StopAction.class.getName(), walkCreatureState);
        creatureStateMachine.setStateTransition(walkCreatureState.getClass().getName(), AttackAction.class.getName(), attackCreatureState);
        creatureStateMachine.setStateTransition(walkCreatureState.getClass().getName(), HitAction.class.getName(), attackedCharacterState);
        creatureStateMachine.setStateTransition(walkCreatureState.getClass().getName(), DieAction.class.getName(), deadCharacterState);
        creatureStateMachine.setStateTransition(walkCreatureState.getClass().getName(), StompAction.class.getName(), attackCreatureState);

        // The attack state returns to walking on StopAction; no transition is registered for a
        // further AttackAction or StompAction while attacking.
        creatureStateMachine.setStateTransition(attackCreatureState.getClass().getName(), StopAction.class.getName(), walkCreatureState);
        creatureStateMachine.setStateTransition(attackCreatureState.getClass().getName(), HitAction.class.getName(), attackedCharacterState);
        creatureStateMachine.setStateTransition(attackCreatureState.getClass().getName(), DieAction.class.getName(), deadCharacterState);

        // Same recovery path as in the splink machine: stop returns to walking, a hit stays
        // attacked and death goes to dead.
        creatureStateMachine.setStateTransition(attackedCharacterState.getClass().getName(), StopAction.class.getName(), walkCreatureState);
        creatureStateMachine.setStateTransition(attackedCharacterState.getClass().getName(), HitAction.class.getName(), attackedCharacterState);
        creatureStateMachine.setStateTransition(attackedCharacterState.getClass().getName(), DieAction.class.getName(), deadCharacterState);

        // Walking is the creature's starting current state.
        creatureStateMachine.init(globalCharacterState, walkCreatureState);

        return creatureStateMachine;
    }
}
