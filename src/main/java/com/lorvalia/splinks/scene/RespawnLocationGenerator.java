/*
 * Hands out respawn positions in list order, restarting at the start after the last, so A, B, C
 * yields A, B, C, A.
 */
package com.lorvalia.splinks.scene;

import com.jme.math.Vector3f;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class RespawnLocationGenerator {

    protected List<Vector3f> respawnLocations;

    protected Iterator<Vector3f> lastLocation;

    public RespawnLocationGenerator(List<Vector3f> respawnLocations) {
        super();
        this.respawnLocations = respawnLocations;
        lastLocation = respawnLocations.iterator();
    }

    /**
     * An empty list makes next() throw NoSuchElementException even after resetting.
     */
    public Vector3f getNextLocation() {
        if (!lastLocation.hasNext()) {
            lastLocation = respawnLocations.iterator();
        }
        return lastLocation.next();
    }

}
