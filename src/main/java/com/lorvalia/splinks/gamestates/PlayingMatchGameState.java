package com.lorvalia.splinks.gamestates;

import com.jme.scene.Controller;
import com.jmex.game.state.GameState;
import com.jmex.game.state.GameStateNode;
import com.lorvalia.splinks.logic.Match;

/**
 * Switches between an alive and a not-alive child state. Both must be set before onMatchReady or
 * onPlayerDies is called, and the keyboard controller before the first update.
 */
public class PlayingMatchGameState extends GameStateNode<GameState>{

    private Match match;
    private GameState aliveGameState; // when alive, this gamestate will be active
    private GameState notAliveGameState; // when dies, this gamestate will be active
    private Controller keyboardController;

    public void setAliveGameState(GameState aliveGameState){
        this.aliveGameState = aliveGameState;
    }

    public void setNotAliveGameState(GameState notAliveGameState){
        this.notAliveGameState = notAliveGameState;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    public void setKeyboardController(Controller keyboardController) {
        this.keyboardController = keyboardController;
    }

    public PlayingMatchGameState(String name) {
        super(name);
    }


    @Override
    public void setActive(boolean active) {

        super.setActive(active);

    }

    //this is inserted here, so the keyboard controller is updated first, and then the awake and alive states update
    @Override
    public void update(float tpf) {
        keyboardController.update(tpf);
        super.update(tpf);
    }

    /**
     * Leaves exactly one of the two child states active: the alive one.
     */
    public void onMatchReady(){
        aliveGameState.setActive(true);
        notAliveGameState.setActive(false);
    }

    /**
     * The reverse of onMatchReady: only the not-alive state stays active.
     */
    public void onPlayerDies(){
        aliveGameState.setActive(false);
        notAliveGameState.setActive(true);
    }
}
