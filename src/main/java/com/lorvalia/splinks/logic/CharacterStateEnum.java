package com.lorvalia.splinks.logic;

/**
 * Represents the character state.
 */
public enum CharacterStateEnum {

    /**
     * Reordering these constants changes their ordinal values.
     */
    NONE, IDLE, WALK, RUN, JUMP, GOINGTOPOSESS, ATTACK, DIE, ATTACKED, STOMP;

}
