/*
 * Runs MatchCreationServiceImpl as TestGame wires it, with TestGame's game state manager showing
 * what starting and stopping a match leave behind. TestGame already holds a match creation under
 * TestGame.MATCH, which the second test fetches without creating it.
 */
package com.lorvalia.splinks.net.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jmex.game.state.GameState;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.exceptions.SplinkException;
import com.lorvalia.splinks.gamestates.PlayingMatchGameState;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.MatchCreation;

import java.util.Arrays;

import org.junit.Test;

/**
 * The match creation service as Main wires it.
 */
public class MatchCreationServiceImplTest {

	/**
	 * Each test gets its own TestGame, so matches created in one test are gone in the next.
	 */
	private final TestGame game = new TestGame();
	private final MatchCreationServiceImpl service = game.matchCreationService;

	@Test
	public void createJoinUpdateStartAndStopAMatch() throws Exception {
		MatchCreation created = service.createMatch("duelo", "splink1");
		created.setPlayerLimit(2);
		assertTrue(service.hasMatchCreation("duelo"));
		assertSame(created, service.getMatchCreation("duelo"));

		// The creator is not in getPlayers; with a limit of 2 the two joins fill the match, so a
		// third join throws, as does joining an id the service does not know.
		service.joinMatch("duelo", "splink2");
		service.joinMatch("duelo", "splink3");
		assertEquals(Arrays.asList("splink2", "splink3"), created.getPlayers());
		try {
			service.joinMatch("duelo", "splink4");
			fail("a full match takes no more players");
		} catch (SplinkException expected) {
		}
		try {
			service.joinMatch("nadie", "splink4");
			fail("an unknown match takes no players");
		} catch (SplinkException expected) {
		}

		// Updating an unknown match throws and does not register it.
		try {
			service.updateMatch(new MatchCreation("otra", "splink1"));
			fail("only known matches can be updated");
		} catch (SplinkException expected) {
		}
		assertFalse(service.hasMatchCreation("otra"));

		// Starting yields a Match counting three splinks and an active PlayingMatchGameState under
		// the match id that holds that same Match.
		Match match = service.startMatch(TestGame.MATCH, TestGame.PLAYER);
		assertEquals(TestGame.MATCH, match.getId());
		assertEquals(TestGame.PLAYER, match.getPlayerId());
		assertEquals(3, match.getSplinksCount(true));
		GameState state = game.gameStateManager.getChild(TestGame.MATCH);
		assertTrue(state instanceof PlayingMatchGameState);
		assertTrue(state.isActive());
		assertSame(match, ((PlayingMatchGameState) state).getMatch());

		// Stopping removes the game state, forgets the creation and empties the match's scene
		// node.
		service.stopMatch(TestGame.MATCH);
		assertNull(game.gameStateManager.getChild(TestGame.MATCH));
		assertFalse(service.hasMatchCreation(TestGame.MATCH));
		assertEquals(0, match.getSceneNode().getQuantity());
	}

	@Test
	public void startRefusesAnUnknownMatchAndOneBelowItsMinimum() throws Exception {
		try {
			service.startMatch("ninguna", TestGame.PLAYER);
			fail("unknown match");
		} catch (SplinkException expected) {
		}
		MatchCreation matchCreation = service.getMatchCreation(TestGame.MATCH);
		// With a minimum of 4 against three players, start throws and no game state is left under
		// the id.
		matchCreation.setPlayerMinimum(4);
		service.updateMatch(matchCreation);
		try {
			service.startMatch(TestGame.MATCH, TestGame.PLAYER);
			fail("three players of a minimum of four");
		} catch (SplinkException expected) {
		}
		assertNull(game.gameStateManager.getChild(TestGame.MATCH));
	}

}
