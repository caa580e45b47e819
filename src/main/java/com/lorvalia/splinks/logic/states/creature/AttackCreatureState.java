/*
 * Runs one creature attack from start to finish. On entry it marks the creature as attacking,
 * starts the punch or stomp animation and picks the matching attack component. Each update waits
 * until the animation has played past a minimum fraction, then lets the component try the hit. It
 * leaves through a StopAction once the hit is done or the animation passes a maximum fraction.
 * Possess and unpossess actions also end the attack with a StopAction, and exit clears the
 * attacking flag.
 */
package com.lorvalia.splinks.logic.states.creature;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.actions.user.AttackAction;
import com.lorvalia.splinks.actions.user.StompAction;
import com.lorvalia.splinks.actions.user.UnPossessAction;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.components.AttackComponent;
import com.lorvalia.splinks.logic.controllers.CharacterAnimationController;
import com.lorvalia.splinks.logic.states.StateMachine;
import com.lorvalia.splinks.logic.states.character.AttackableCharacterState;

import org.apache.log4j.Logger;

public class AttackCreatureState extends AttackableCharacterState {
    private static final Logger logger = Logger.getLogger(AttackCreatureState.class);
    /**
     * Upper bound of animation progress for the attack window. Past it, an attack that has not
     * landed is abandoned; the default is 0.9.
     */
    private float maxAnimationFraction;
    /**
     * Lower bound of animation progress before any hit is attempted; the default is 0.42.
     */
    private float minAnimationFraction;

    public void setMaxAnimationFraction(float maxAnimationFraction) {
        this.maxAnimationFraction = maxAnimationFraction;
    }

    public void setMinAnimationFraction(float minAnimationFraction) {
        this.minAnimationFraction = minAnimationFraction;
    }

    /**
     * Picked in enterState from the action type and used on every update by attack().
     */
    private AttackComponent attackComponent;


    protected Creature getCreature() {
        return (Creature) getCharacter();
    }

    protected AttackComponent getAttackComponent() {
        return attackComponent;
    }

    protected void setAttackComponent(AttackComponent attackComponent) {
        this.attackComponent = attackComponent;
    }

    @Override
    protected String getName() {
        return AttackCreatureState.class.getName();
    }

    public AttackCreatureState(StateMachine stateMachine, CharacterAnimationController characterAnimationController) {
        super(stateMachine);
        this.setCharacterAnimationController(characterAnimationController);
        minAnimationFraction = 0.42f;
        maxAnimationFraction = 0.9f;
    }

    @Override
    public void enterState(Action action) {
        super.enterState(action);
        logger.debug("entrando a estado atacar");

        getCreature().setAttacking(true);


        // Only AttackAction and StompAction choose a component. Any other entering action leaves
        // attackComponent as it was before.
        if(action instanceof AttackAction){
            getCharacterAnimationController().attack();
            attackComponent = characterNode.getAttackComponent(HitAction.AttackType.Normal);
        }else if(action instanceof StompAction){
            getCharacterAnimationController().stomp();
            attackComponent = characterNode.getAttackComponent(HitAction.AttackType.Stomp);
        }


    }

    @Override
    public void exitState() {
        super.exitState();
        getCreature().setAttacking(false);
    }

    @Override
    public void update(float time) {
        super.update(time);
        attack();
    }

    protected void attack(){
        // Animation progress is the only clock the attack uses; the elapsed time passed to update
        // is not read here.
        float animationFraction = getCharacterAnimationController().getAnimationFraction();

        // With the defaults, a fraction of 0.3 returns here without trying the hit, and a fraction
        // of 0.5 goes on to the component.
        if(animationFraction < minAnimationFraction){
            return;
        }

        //Si el componente de ataque ya ejecutó la acción de ataque, se cambia el comportamiento
        if(attackComponent.attack(characterNode, match)){
            // The return keeps the max-fraction check from also running and requesting a second
            // StopAction in the same update.
            stateMachine.changeState(new StopAction());
            return;
        }else{
            // Fallback when the hit never lands. For example, a fraction of 0.93 with no hit is
            // above 0.9, so the state still ends instead of waiting forever.
            if(animationFraction > maxAnimationFraction){
                stateMachine.changeState(new StopAction());
            }
        }
    }

    @Override
    public boolean onAction(UnPossessAction action) {
        // Any change of possession cuts the attack short, and the action is reported as handled.
        stateMachine.changeState(new StopAction());
        return true;
    }

    @Override
    public boolean onAction(PossessAction action) {
        stateMachine.changeState(new StopAction());
        return true;
    }
}
