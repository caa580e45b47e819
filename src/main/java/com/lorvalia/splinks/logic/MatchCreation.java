/*
 * Serializable lobby settings for a match being set up: fixed match and owner ids, the joined
 * player ids, a player limit and minimum, and a scene id. addPlayer ignores new players once the
 * list has reached the limit. isMinimumPlayers reports whether enough players have joined.
 */
package com.lorvalia.splinks.logic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchCreation implements Serializable {

    private static final long serialVersionUID = 6222997681016481009L;

    public List<String> getPlayers() {
        return players;
    }

    public void setPlayers(List<String> players) {
        this.players = players;
    }

    private List<String> players;

    public String getMatchId() {
        return matchId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    private final String matchId;
    private final String ownerId;

    private int playerLimit;

    public int getPlayerMinimum() {
        return playerMinimum;
    }

    public void setPlayerMinimum(int playerMinimum) {
        this.playerMinimum = playerMinimum;
    }

    private int playerMinimum;

    public MatchCreation(String matchId, String ownerId) {
        // A limit of 0 makes canAddPlayers false from the start, so addPlayer adds nobody until
        // setPlayerLimit raises it.
        this(matchId, ownerId, 0);
    }

    public MatchCreation(String matchId, String ownerId, int playerLimit) {
        this(matchId, ownerId, playerLimit, new ArrayList<String>());
    }

    public MatchCreation(String matchId, String ownerId, int playerLimit, List<String> players) {
        this.matchId = matchId;
        this.ownerId = ownerId;
        this.playerLimit = playerLimit;
        this.players = players;
    }


    public boolean canAddPlayers(){
        return players.size() < playerLimit;
    }

    public void addPlayer(String playerId){

        // For example, with a limit of 2 and two players joined, a third call returns without
        // adding. Ids are not checked for duplicates, so one id can take two places.
        if(!canAddPlayers()) return;

        players.add(playerId);
    }

    public boolean hasPlayer(String playerId){
        return players.contains(playerId);
    }



    public int getPlayerLimit() {
        return playerLimit;
    }

    public void setPlayerLimit(int playerLimit) {
        this.playerLimit = playerLimit;
    }

    /**
     * The minimum defaults to 0, so an empty list counts as enough until setPlayerMinimum is
     * called.
     */
    public boolean isMinimumPlayers() {
        return players.size() >= playerMinimum;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    private String sceneId;

}
