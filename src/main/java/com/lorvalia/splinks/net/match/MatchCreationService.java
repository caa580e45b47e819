/*
 * Defines the registry of pending matches, keyed by match id: create, join, update, look up and
 * stop them, and start one, which returns the running Match.
 */
package com.lorvalia.splinks.net.match;

import com.lorvalia.splinks.exceptions.SplinkException;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.MatchCreation;

public interface MatchCreationService {

	MatchCreation createMatch(String matchId, String playerId) throws SplinkException;

	void joinMatch(String matchId, String playerId) throws SplinkException;

	MatchCreation getMatchCreation(String matchId);

	void stopMatch(String matchId);

	Match startMatch(String matchId, String playerId) throws SplinkException;

	void updateMatch(MatchCreation matchCreation) throws SplinkException;

	boolean hasMatchCreation(String matchId);

}
