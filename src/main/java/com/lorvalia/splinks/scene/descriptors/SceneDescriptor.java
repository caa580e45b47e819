/*
 * Mutable, serializable holder for a scene's id plus the splinks and creatures that start in it,
 * each paired with a start position. Both lists start empty, and the getters hand out the stored
 * lists themselves, so callers can add entries in place or swap in a whole list with the setters.
 */
package com.lorvalia.splinks.scene.descriptors;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class SceneDescriptor implements Serializable {

	public static final Logger logger = Logger.getLogger(SceneDescriptor.class);

	private static final long serialVersionUID = -8638521119943841762L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<CreatureDescriptor> getCreatureDescriptors() {
		// Returns the live list, not a copy, so changes made through it change this descriptor.
		return creatureDescriptors;
	}

	public List<SplinkDescriptor> getSplinkDescriptors() {
		return splinkDescriptors;
	}

	public void setSplinkDescriptors(List<SplinkDescriptor> splinkDescriptors) {
		this.splinkDescriptors = splinkDescriptors;
	}

	public void setCreatureDescriptors(
			List<CreatureDescriptor> creatureDescriptors) {
		this.creatureDescriptors = creatureDescriptors;
	}

	/**
	 * LinkedList instances are created on construction, so the getters return an empty list rather
	 * than null until a setter replaces them.
	 */
	private List<SplinkDescriptor> splinkDescriptors = new LinkedList<SplinkDescriptor>();
	private List<CreatureDescriptor> creatureDescriptors = new LinkedList<CreatureDescriptor>();
}
