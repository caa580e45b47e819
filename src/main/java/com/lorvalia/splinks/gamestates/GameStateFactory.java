package com.lorvalia.splinks.gamestates;

import com.jmex.game.state.GameState;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.scene.SceneLoader;

/**
 * Builds the game state that runs a loaded match.
 */
public interface GameStateFactory {

	GameState createPlayingMatchGameState(Match match, SceneLoader sceneLoader);

}
