/*
 * Contract for building the user-facing controls of a match: input handlers for the local player's
 * character, visual controllers attached under a parent node for creatures and splinks, and energy
 * and health bars on a HUD node.
 */
package com.lorvalia.splinks.user.controllers;

import com.jme.scene.Node;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.scene.CharacterSpec;

public interface UserControllerBuilder {

	public abstract void createLocalPlayerHandlers(Match match,
			final CharacterSpec localPlayerCharacterSpec,
			ActionHandlerController actionHandlerController);

	/**
	 * Creature and splink views take both the logic character and its scene node, so
	 * implementations can tie visuals to that node's position.
	 */
	public abstract void createCreatureViews(Node parentNode,
			com.lorvalia.splinks.logic.Character character, CharacterNode characterNode);

	public abstract void createSplinksViews(Node parentNode,
			com.lorvalia.splinks.logic.Character character, CharacterNode characterNode);

	public abstract void createPlayerEnergyBar(Node hud, Splink splink);

	public abstract void createPlayerHealthBar(Node hud, Splink splink);

}
