/*
 * Adds damage and death handling to states whose character can be hit. Whether a HitAction is
 * ignored depends on who sent it, whether the target is a splink, the attack type and whether the
 * splink controls a creature. A hit that is not ignored lowers hit points, and the machine is then
 * asked to change state with the same action. A DieAction asks for a state change first, then
 * starts the death animation and marks the character non-collidable and not alive.
 */
package com.lorvalia.splinks.logic.states.character;

import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.components.HitPointsComponent;
import com.lorvalia.splinks.logic.states.StateMachine;

import org.apache.log4j.Logger;

public class AttackableCharacterState extends CharacterState {

    public final static Logger logger = Logger.getLogger(AttackableCharacterState.class);

    /**
     * Reads the component stored under "health"; the cast fails if a component of another type is
     * stored there.
     */
    protected HitPointsComponent getHitPointsComponent() {
        return (HitPointsComponent) getCharacter().getComponent("health");
    }
    
    @Override
    protected String getName() {
        return AttackableCharacterState.class.getName();
    }

    public AttackableCharacterState(StateMachine stateMachine) {
        super(stateMachine);
    }

    /**
     * Returns true on every path, so a hit counts as handled even when it is ignored.
     */
    @Override
    public boolean onAction(HitAction action) {
    	Character character = getCharacter();
        // A character never damages itself: a hit whose sender has its own id is dropped.
        if (character.getId().equals(action.getCharacter().getId())) {
            return true;
        }
        
    	if (character instanceof Splink) {
    		Splink splink = (Splink) character;
    		
    		// Splinks ignore Normal attacks, and ignore any attack while controlling a creature,
    		// so only a non-Normal attack such as Stomp hurts a splink that controls nothing.
    		if (action.getAttackType() == HitAction.AttackType.Normal) {
    			return true;
    		}
                
                Creature controlledCreature = splink.getControlledCreature();
                if (controlledCreature != null) {
                    return true;
                }
    	} else {
    		// Creatures ignore Stomp attacks; any other attack type damages them.
    		if (action.getAttackType() == HitAction.AttackType.Stomp) {
    			return true;
    		}
    	}

    	if (logger.isDebugEnabled()) {
            logger.debug(String.format("soy %1$s y recibi un ataque %3$s de %2$s, proceso daño", character, action.getCharacter(), action.getAttackType()));
        }

        // Hit points are lowered before the state change is requested, so the next state starts
        // with the damage already applied.
        getHitPointsComponent().decreaseHitPoints(action.getDamage(), this.match);
        stateMachine.changeState(action);

        return true;
    }

    @Override
    public boolean onAction(DieAction action) {
        final Character character = getCharacter();

        // A fresh DieAction built from this character's id is passed rather than the incoming one.
        // The change is requested before the death animation is started below, and the dead state
        // waits for that animation to finish before sinking the body.
        stateMachine.changeState(new DieAction(character.getId()));

        getCharacterAnimationController().die();
        characterNode.setIsCollidable(false);
        character.setAlive(false);

        return true;
    }
}
