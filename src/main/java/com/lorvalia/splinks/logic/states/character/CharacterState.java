/*
 * Base for every character state: it holds the owning machine, the character node, the match and
 * the animation controller, and logs entry and exit at debug level. Actions arrive through
 * onAction(Action), which passes this state to the action's acceptActionHandler. Each typed
 * overload here returns false, meaning not handled, and subclasses override the ones they react
 * to. The node and match are set through setters after construction. The node must be set before
 * enterState or exitState, because both read the character through it.
 */
package com.lorvalia.splinks.logic.states.character;

import com.jme.math.Vector3f;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandler;
import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.GoingToPossessAction;
import com.lorvalia.splinks.actions.user.MoveAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;
import com.lorvalia.splinks.audio.CharacterAudio;
import com.lorvalia.splinks.audio.CharacterAudioStaticImpl;
import com.lorvalia.splinks.audio.CharacterAudioStub;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.StateMachine;

import org.apache.log4j.Logger;

public abstract class CharacterState implements ActionHandler {

    public final static Logger logger = Logger.getLogger(CharacterState.class); 

    protected StateMachine stateMachine;

    protected CharacterNode characterNode;

    protected Match match;

    /**
     * Updated by the MoveAction handler; each state object keeps its own copy, so one state does
     * not see moves that another state received.
     */
    protected boolean walking;

    /**
     * Uses the shared audio instance when there is one, otherwise a new stub on each call, so the
     * result is never null.
     */
    protected CharacterAudio getCharacterAudio() {
        CharacterAudio characterAudio = CharacterAudioStaticImpl.getInstance();
        if (characterAudio == null) {
            return new CharacterAudioStub();
        }
        return characterAudio;
    }

    private CharacterAnimationController characterAnimationController;

    public CharacterAnimationController getCharacterAnimationController() {
        return characterAnimationController;
    }

    /**
     * Reads through the node, so it fails until setCharacterNode has been called.
     */
    protected Character getCharacter() {
        return characterNode.getCharacter();
    }
    
    public void setCharacterAnimationController(CharacterAnimationController characterAnimationController) {
        this.characterAnimationController = characterAnimationController;
    }

    public void setCharacterNode(CharacterNode characterNode) {
        this.characterNode = characterNode;
    }
    
    public void setMatch(Match match) {
        this.match = match;
    }

    protected abstract String getName();

    public CharacterState(StateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    public void enterState(Action action) {
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("[%1$s] entra al estado [%3$s] con accion [%2$s]", getCharacter().getId(), action, getName()));
        }
    }

    public void exitState() {
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("[%1$s] sale del estado [%2$s]", getCharacter().getId(), getName()));
        }
    }

    public void update(float time) {
    }

    /**
     * Returns whatever the action's acceptActionHandler returns for this state; the typed
     * overloads below are the methods it can end up in.
     */
    public boolean onAction(Action action) {
        return action.acceptActionHandler(this);
    }

    public boolean onAction(AttackAction action) {
        return false;
    }

    public boolean onAction(DieAction action) {
        return false;
    }

    public boolean onAction(GoingToPossessAction action) {
        return false;
    }

    public boolean onAction(HitAction action) {
        return false;
    }

    public boolean onAction(MoveAction action) {
        // Compares exactly with zero, so any non-zero component, however small, counts as walking.
        // It still returns false, leaving subclasses to decide whether the move is consumed.
        if (action.getDirection().equals(Vector3f.ZERO)) {
            walking = false;
        } else {
            walking = true;
        }
        return false;
    }

    public boolean onAction(PossessAction action) {
        return false;
    }

    public boolean onAction(StopAction action) {
        return false;
    }

    public boolean onAction(UnPossessAction action) {
        return false;
    }

    @Override
    public boolean onAction(StompAction action) {
        return false;
    }
}
