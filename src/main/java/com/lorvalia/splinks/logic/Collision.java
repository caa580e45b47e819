/*
 * Base for hit tests that narrow a caller-supplied target list in place. Subclasses decide for
 * each spatial whether it collides, and filterTargets removes every target that is excluded or not
 * hit. Both targets and exclusions must be set before filtering.
 */
package com.lorvalia.splinks.logic;

import com.jme.scene.Spatial;

import java.util.ArrayList;
import java.util.List;

public abstract class Collision {

    public List<Spatial> getExclusions() {
        return exclusions;
    }

    public void setExclusions(List<Spatial> exclusions) {
        this.exclusions = exclusions;
    }

    protected List<Spatial> exclusions;
    protected List<Spatial> targets;

    protected abstract boolean calculateCollision(Spatial target);

    /***
     * Runs through all the targets and keeps only the hitted ones that are not excluded
     */
    public void filterTargets() {
        // Iterates over a copy because removing from the list being looped over would break the
        // iteration.
        List<Spatial> notHitted = new ArrayList<Spatial>(targets);
        for (Spatial spatial : notHitted) {
            if(exclusions.contains(spatial)){
                targets.remove(spatial);
            }
            
            if(!calculateCollision(spatial)) {
                targets.remove(spatial);
            }
        }
    }

    public List<Spatial> getTargets() {
        return targets;
    }

    public void setTargets(List<Spatial> targets) {
        this.targets = targets;
    }
}
