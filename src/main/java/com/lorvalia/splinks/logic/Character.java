/*
 * Serializable state of one game character: its identity, health, alive flag, movement limits and
 * pluggable components looked up by name. A new character starts alive with 100 of 100 hit points,
 * and its acceleration and maximum velocity are zero vectors.
 */
package com.lorvalia.splinks.logic;

import com.jme.math.Vector3f;
import com.lorvalia.splinks.logic.components.Component;

import java.io.Serializable;
import java.util.HashMap;

public class Character implements Serializable {

    /**
     * Returns the boxed flag, which is null only if setAlive was given null.
     */
    public Boolean isAlive() {
        return alive;
    }

    public void setAlive(Boolean alive) {
        this.alive = alive;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private static final long serialVersionUID = 8467922907504299577L;

    /**
     * unique id
     */
    private String id;

    /**
     * Leaves the id null; setId can assign it later.
     */
    public Character(){
        this(null);
    }

    public Character(String id) {
        this.id = id;
        this.hitPoints = 100f;
        // Current hit points start equal to the maximum. setHitPoints later changes only the
        // maximum, so the two values must be kept in step by the caller.
        this.currentHitPoints = hitPoints;
        this.alive = true;
        this.maxVelocity = new Vector3f();
        this.acceleration = new Vector3f();

        components = new HashMap<String, Component>();
    }

    protected Vector3f acceleration;


    /**
     * The vector is returned by reference, so changing it changes this character's acceleration.
     */
    public Vector3f getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(Vector3f acceleration) {
        this.acceleration = acceleration;
    }

    public Vector3f getMaxVelocity() {

        return maxVelocity;
    }

    public void setMaxVelocity(Vector3f maxVelocity) {
        this.maxVelocity = maxVelocity;
    }


    /**
     * the maximum achievable velocity
     */
    protected Vector3f maxVelocity;

    /**
     * maximum hit points
     */
    protected float hitPoints;

    public float getHitPoints() {
        return hitPoints;
    }

    public void setHitPoints(float hitPoints) {
        this.hitPoints = hitPoints;
    }

    public float getCurrentHitPoints() {
        return currentHitPoints;
    }

    protected HashMap<String, Component> getComponents() {
        return components;
    }

    protected void setComponents(HashMap<String, Component> components) {
        this.components = components;
    }

    public void setCurrentHitPoints(float currentHitPoints) {
        this.currentHitPoints = currentHitPoints;
    }

    /**
     * current hit points
     */
    protected float currentHitPoints;

    /**
     * availabe components set
     */
    private transient HashMap<String,Component> components;

    /**
     * Flag to indicate if the character is alive
     */
    private Boolean alive;

    /**
     * Returns null for a name that was never added. Because the map is transient, a deserialized
     * character has no map until setComponents supplies one.
     */
    public Component getComponent(String componentName){
        return components.get(componentName);
    }

    /**
     * Adding under a name that is already present replaces the earlier component.
     */
    public void addComponent(String componentName, Component component){
        components.put(componentName, component);
    }
}
