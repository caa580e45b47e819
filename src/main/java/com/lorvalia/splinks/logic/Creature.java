/*
 * Character that can be taken over. It records whether it is possessed, a possessingId string and
 * whether it is attacking. It starts unpossessed and not attacking, and prints as creature.[id].
 */
package com.lorvalia.splinks.logic;

/**
 * Represents a creature that maybe possessed
 */
public class Creature extends Character {

    private static final long serialVersionUID = -5319859314543315397L;

    private boolean possesed;

    private String possessingId;

    private boolean attacking;

    public boolean isPossesed() {
        return possesed;
    }

    public void setPossesed(boolean possesed) {
        this.possesed = possesed;
    }

    public String getPossessingId() {
        return possessingId;
    }

    public void setPossessingId(String possessingId) {
        this.possessingId = possessingId;
    }

    public boolean isAttacking() {
        return attacking;
    }

    public void setAttacking(boolean attacking) {
        this.attacking = attacking;
    }

    public Creature() {
        this(null);
        this.possesed = false;
    }

    public Creature(String id) {
        super(id);
        this.possesed = false;
    }

    @Override
    public String toString(){
        // With a null id this produces creature.[null], since %s formats null as the text null.
        return String.format("creature.[%1$s]", getId());
    }
}
