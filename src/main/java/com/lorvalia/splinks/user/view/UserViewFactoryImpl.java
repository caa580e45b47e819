/*
 * Walks a match's character specs and passes each chosen character, with the match's scene node,
 * to a UserControllerBuilder that builds its bars. The player's splink gets energy and health
 * bars. Creatures and splinks other than the player's get views tied to their character nodes.
 */
package com.lorvalia.splinks.user.view;

import com.jme.scene.Node;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.scene.CharacterSpec;
import com.lorvalia.splinks.user.controllers.UserControllerBuilder;

import java.util.List;

public class UserViewFactoryImpl implements UserViewFactory {

	protected UserControllerBuilder userControllerBuilder;
	

	/**
	 * Parameterized constructor.
	 * 
	 * @param userControllerBuilder
	 */
	public UserViewFactoryImpl(UserControllerBuilder userControllerBuilder) {
		this.userControllerBuilder = userControllerBuilder;
	}
	
	public void createViewsForPlayer(Match match, String uniqueUserId) {

		Node sceneNode = match.getSceneNode();
		// The cast assumes that the spec for this user holds a Splink; any other character type
		// throws ClassCastException.
		Splink splink = (Splink) match.getCharacterSpec(uniqueUserId).getCharacter();
		
		userControllerBuilder.createPlayerEnergyBar(sceneNode, splink);
		userControllerBuilder.createPlayerHealthBar(sceneNode, splink);

	}

	/**
	 * {@inheritDoc}
	 */
	public void createViewsForCreatures(Match match) {

		for (CharacterSpec characterSpec : match.getCharacterSpecs()) {

			// Only Creature characters get a view here; other specs are skipped.
			if (characterSpec.getCharacter() instanceof Creature) {

				createViewForCreature(match, characterSpec);

			}

		}

	}

	/**
	 * {@inheritDoc}
	 */
	public void createViewForCreature(Match match, CharacterSpec characterSpec) {

		CharacterNode characterNode = characterSpec.getCharacterNode();
		Creature creature = (Creature) characterSpec.getCharacter();
		userControllerBuilder.createCreatureViews(match.getSceneNode(), creature, characterNode);

	}
	
	/**
	 * {@inheritDoc}
	 */
	public void createViewsForEnemySplinks(Match match) {

		List<CharacterSpec> characters = match.getCharacterSpecs();

		for (CharacterSpec characterSpec : characters) {
			
			if (characterSpec.getCharacter() instanceof Splink) {
				
				Splink splink = (Splink) characterSpec.getCharacter();
		
				// The player's own splink is skipped here; its bars come from
				// createViewsForPlayer.
				if (splink.getId().equals(match.getPlayerId())) {
					continue;		
				}
		
				CharacterNode characterNode = characterSpec.getCharacterNode();
	
				userControllerBuilder.createSplinksViews(match.getSceneNode(), splink, characterNode);
				
			}
			
		}

	}
	

}
