/*
 * Builds the status views for a match: the player's own bars, each creature's, and each other
 * splink's.
 */
package com.lorvalia.splinks.user.view;

import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.scene.CharacterSpec;

public interface UserViewFactory {

	void createViewsForPlayer(Match match, String uniqueUserId);
	
	void createViewsForCreatures(Match match);
	
	void createViewForCreature(Match match, CharacterSpec characterSpec);
	
	void createViewsForEnemySplinks(Match match);
	
}
