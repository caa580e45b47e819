package com.lorvalia.splinks.gamestates;

import com.caltalix.util.jme.audio.AudioManager;
import com.jme.util.GameTaskQueueManager;
import com.jmex.game.state.GameStateManager;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.EventHandler;
import com.lorvalia.splinks.actions.game.DieAction;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.actions.game.PossessAction;
import com.lorvalia.splinks.actions.game.StopAction;
import com.lorvalia.splinks.exceptions.SplinkException;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.net.match.MatchCreationService;
import com.lorvalia.splinks.user.controllers.UserControllerFactory;
import com.lorvalia.splinks.user.view.UserViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * Runs the player's single-player match: starts it, gives its players their views and controllers,
 * and tells its game state when the player's splink dies.
 */
public class MainGameProcess implements EventHandler {

	private static final Logger logger = Logger.getLogger(MainGameProcess.class);

	private boolean consoleEnabled;
	private String playerId;
	private String matchId;
	private MatchCreationService matchCreationService;
	private UserViewFactory userViewFactory;
	private UserControllerFactory userControllerFactory;
	private AudioManager audioManager;

	private PlayingMatchGameState playingMatchGameState;

	public void setConsoleEnabled(boolean consoleEnabled) {
		this.consoleEnabled = consoleEnabled;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public void setMatchCreationService(MatchCreationService matchCreationService) {
		this.matchCreationService = matchCreationService;
	}

	public void setUserViewFactory(UserViewFactory userViewFactory) {
		this.userViewFactory = userViewFactory;
	}

	public void setUserControllerFactory(UserControllerFactory userControllerFactory) {
		this.userControllerFactory = userControllerFactory;
	}

	public void setAudioManager(AudioManager audioManager) {
		this.audioManager = audioManager;
	}

	/**
	 * Nothing has to be prepared before startGame: the match and its states are built when it
	 * starts.
	 */
	public void init() {
		logger.info(String.format("Proceso de la partida [%1$s] del jugador [%2$s].", matchId, playerId));
	}

	/**
	 * Starts the match, whose game state is then attached and running. The rest changes its scene,
	 * so it is queued on the game's update thread.
	 */
	public void startGame() throws SplinkException {
		final Match match = matchCreationService.startMatch(matchId, playerId);
		playingMatchGameState = (PlayingMatchGameState) GameStateManager.getInstance().getChild(matchId);

		GameTaskQueueManager.getManager().update(new Callable<Void>() {
			public Void call() {
				prepareMatch(match);
				return null;
			}
		});
	}

	private void prepareMatch(Match match) {
		userViewFactory.createViewsForPlayer(match, playerId);
		userViewFactory.createViewsForCreatures(match);
		userViewFactory.createViewsForEnemySplinks(match);

		userControllerFactory.createControllersForPlayer(match, playerId,
				match.getCharacterSpec(playerId).getActionHandlerController());
		userControllerFactory.createAiControllersForCreatures(match);
		List<String> otherPlayers = new ArrayList<String>(match.getPlayers());
		otherPlayers.remove(playerId);
		userControllerFactory.createAiControllersForSplinks(match, otherPlayers);
		match.getSceneNode().updateRenderState();

		match.addEventHandler(this);

		// A single-player match: every other player is the machine's, ready at once.
		for (String player : match.getPlayers()) {
			match.playerReady(player);
		}
		if (match.isReadyToStart()) {
			match.start();
			playingMatchGameState.onMatchReady();
		}

		audioManager.startBackgroundMusic();
	}

	/**
	 * Match passes every action as an Action, so the real type is found here.
	 */
	public boolean onAction(Action action) {
		if (action instanceof DieAction) {
			return onAction((DieAction) action);
		}
		return false;
	}

	public boolean onAction(DieAction action) {
		if (playerId.equals(action.getCharacterId())) {
			logger.info(String.format("Murio el splink del jugador [%1$s].", playerId));
			playingMatchGameState.onPlayerDies();
			return true;
		}
		return false;
	}

	public boolean onAction(HitAction action) {
		return false;
	}

	public boolean onAction(PossessAction action) {
		return false;
	}

	public boolean onAction(StopAction action) {
		return false;
	}

}
