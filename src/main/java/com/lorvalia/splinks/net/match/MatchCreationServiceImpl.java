/*
 * Keeps pending matches in a map keyed by match id and turns one into a running game. startMatch
 * looks up the MatchCreation, retrieves its scene descriptor, loads a Match through a fresh
 * SceneLoader, and attaches an active playing state from the game state factory under the game
 * state node. stopMatch removes the entry and detaches and cleans up any child state named by that
 * id. The four collaborators arrive through setters and must be set before startMatch or stopMatch
 * are called.
 */
package com.lorvalia.splinks.net.match;

import com.jmex.game.state.GameState;
import com.jmex.game.state.GameStateNode;
import com.lorvalia.splinks.exceptions.SplinkException;
import com.lorvalia.splinks.gamestates.GameStateFactory;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.MatchCreation;
import com.lorvalia.splinks.scene.SceneLoader;
import com.lorvalia.splinks.scene.SceneLoaderFactory;
import com.lorvalia.splinks.scene.SceneRetriever;
import com.lorvalia.splinks.scene.descriptors.SceneDescriptor;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class MatchCreationServiceImpl implements MatchCreationService {

	private static final Logger logger = Logger.getLogger(MatchCreationServiceImpl.class.getName());


	public void setSceneLoaderFactory(SceneLoaderFactory sceneLoaderFactory) {
		this.sceneLoaderFactory = sceneLoaderFactory;
	}

	public SceneRetriever getSceneRetriever() {
		return sceneRetriever;
	}

	public void setSceneRetriever(SceneRetriever sceneRetriever) {
		this.sceneRetriever = sceneRetriever;
	}

	/**
	 * Stores the caller's map itself, so later changes through this service and through the
	 * caller's reference affect the same entries.
	 */
	public void setMatchCreations(HashMap<String, MatchCreation> matchCreations) {
		this.matchCreations = matchCreations;
	}

	public void setGameStateManager(GameStateNode<GameState> gameStateManager) {
		this.gameStateManager = gameStateManager;
	}

	public void setGameStateFactory(GameStateFactory gameStateFactory) {
		this.gameStateFactory = gameStateFactory;
	}

	private HashMap<String, MatchCreation> matchCreations = new HashMap<String, MatchCreation>();

	private GameStateNode<GameState> gameStateManager;
	private GameStateFactory gameStateFactory;
	private SceneLoaderFactory sceneLoaderFactory;
	private SceneRetriever sceneRetriever;

	@Override
	public MatchCreation createMatch(String matchId, String playerId) throws SplinkException {
		// An existing entry with the same id is overwritten without error.
		MatchCreation matchCreation = new MatchCreation(matchId, playerId);
		matchCreations.put(matchId, matchCreation);
		return matchCreation;
	}

	@Override
	public void joinMatch(String matchId, String playerId) throws SplinkException {
		MatchCreation matchCreation = matchCreations.get(matchId);
		// An unknown id throws without a message.
		if (matchCreation == null)
			throw new SplinkException();
		// Capacity is checked before adding, so a full match rejects the player and stays
		// unchanged.
		if (!matchCreation.canAddPlayers())
			throw new SplinkException("no se pueden agregar mas jugadores a la partida");
		matchCreation.addPlayer(playerId);
		logger.info(String.format("Se unio el jugador [%1$s] a la partida [%2$s].", playerId, matchId));
	}

	@Override
	public boolean hasMatchCreation(String matchId) {
		return matchCreations.containsKey(matchId);
	}

	@Override
	public MatchCreation getMatchCreation(String matchId) {
		return matchCreations.get(matchId);
	}

	@Override
	public Match startMatch(String matchId, String playerId) throws SplinkException {


		MatchCreation matchCreation = getMatchCreation(matchId);

		if (matchCreation == null) {
			throw new SplinkException();
		}

		// Too few players aborts the start before any scene is loaded.
		if (!matchCreation.isMinimumPlayers()) {
			throw new SplinkException();
		}

		List<String> players = matchCreation.getPlayers();

		// The entry stays in the map after the start; only stopMatch removes it.
		SceneDescriptor sceneDescriptor = sceneRetriever.retrieve(matchCreation.getSceneId());

		// A new loader is made for each start and is also passed to the game state factory along
		// with the match.
		SceneLoader sceneLoader = sceneLoaderFactory.createSceneLoader();
		Match match = sceneLoader.load(matchId, sceneDescriptor, players);
		// Marks which player in the match is the local one.
		match.setPlayerId(playerId);

		GameState gameState = gameStateFactory.createPlayingMatchGameState(match, sceneLoader);

		gameState.setActive(true);

		// The state is activated before it is attached.
		gameStateManager.attachChild(gameState);

		return match;

	}

	@Override
	public void stopMatch(String matchId) {
		// The entry is removed even if no state exists for the id.
		matchCreations.remove(matchId);
		// The state started for this match carries its id as name. A match never started has none.
		GameState gameState = gameStateManager.getChild(matchId);
		if (gameState != null) {
			gameStateManager.detachChild(gameState);
			// Cleaned up only after it has been detached from the node.
			gameState.cleanup();
		}
	}

	@Override
	public void updateMatch(MatchCreation matchCreation) throws SplinkException {
		// Only replaces an existing entry, stored under the id taken from the given object; an
		// unknown id throws.
		if (!hasMatchCreation(matchCreation.getMatchId()))
			throw new SplinkException();
		matchCreations.put(matchCreation.getMatchId(), matchCreation);
	}

}
