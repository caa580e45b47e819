package com.lorvalia.splinks.logic.components;

import com.jme.math.Vector3f;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionFactory;
import com.lorvalia.splinks.actions.ActionFactoryImpl;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import java.util.List;

/**
 * Implementacion de {@link AttackComponent} que verifica las
 * intersecciones con una linea direccional.
 */
public class RayAttackComponent extends AttackComponent {
	
	/**
	 * Generated serial version ID
	 */
	private static final long serialVersionUID = -6990888898579868397L;
	
	
	/**
	 * Que tan arriba o abajo del punto del jugador se origina el ataque
	 */
	private float attackY;
	
	/**
	 * Hasta donde puede llegar el ataque
	 */
	private float range;
	
	public float getAttackY() {
		return attackY;
	}

	public void setAttackY(float attackY) {
		this.attackY = attackY;
	}

	public float getRange() {
		return range;
	}

	public void setRange(float range) {
		this.range = range;
	}
	
	@Override
	protected ActionFactory getActionFactory() {
		return new ActionFactoryImpl();
	}

	public RayAttackComponent(float attackY, float range) {
		this.attackY = attackY;
		this.range = range; 
	}
	
	@Override
	public boolean attack(CharacterNode characterNode, Match match) {
		
		//obtengo el vector posicion del atacante con el offset en Y 
		Vector3f position = characterNode.getWorldTranslation().add(0, attackY, 0);
		Character character = characterNode.getCharacter();
		
		//direccion
		Vector3f direction = characterNode.getDirection();
		
		//obtengo la lista de characters impactados
		List<Character> hittedCharacters = match.getScene().getHittedCharacters(position, direction, range);
		
		//si no hay impactos no se ataca
		if(hittedCharacters.isEmpty())
			return false;
		
		//envio la acción de hit a cada character impactado
		for (Character attackedCharacter : hittedCharacters) {
			// One new hit action is created per character hit, all with the same damage and type.
			attack(character, attackedCharacter, match);
		}
		
		//ya ataque, me preparo para atacar de nuevo
		((Creature)character).setAttacking(false);
		
		return true;
	}
	
	private void attack(Character character, Character attackedCharacter, Match match) {
		
		//creo el action hit
		Action attackedAction = getActionFactory().createHitAction(character, damage, type);
		
		//envio el mensaje 
		match.sendEvent(attackedCharacter, attackedAction);
		
	}

}
