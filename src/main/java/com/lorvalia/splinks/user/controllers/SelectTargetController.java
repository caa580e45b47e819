/*
 * Tracks which nearby creature the splink has targeted. Each update replaces the candidate list
 * with the scene's creatures within the splink's possession range. The current target is kept
 * while it stays in that list, otherwise the first candidate is chosen, and the target is null
 * when the list is empty. selectNextCreature cycles through the list from the last update. With
 * the no-argument constructor, scene and splink stay null until their setters are called, and
 * update needs both.
 */
package com.lorvalia.splinks.user.controllers;

import com.jme.scene.Controller;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;

import java.util.ArrayList;
import java.util.List;

public class SelectTargetController extends Controller {

	private static final long serialVersionUID = 1L;
	private Scene scene;
	private List<Creature> creatures;
	private Creature selectedCreature;
	private Splink splink;

	public List<Creature> getCreatures() {
		return creatures;
	}

	public void setCreatures(List<Creature> creatures) {
		this.creatures = creatures;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void setSplink(Splink splink) {
		this.splink = splink;
	}

	public Creature getSelectedCreature() {
		return selectedCreature;
	}

	public void setSelectedCreature(Creature selectedCreature) {
		this.selectedCreature = selectedCreature;
	}

	public SelectTargetController() {
		creatures = new ArrayList<Creature>();
	}

	public SelectTargetController(Scene scene, Splink splink) {
		this.scene = scene;
		this.splink = splink;
		creatures = new ArrayList<Creature>();
	}

	@Override
	public void update(float time) {

		// The list is replaced, not updated, so the order for selectNextCreature is whatever the
		// scene returns this frame.
		creatures = scene.getCreaturesInRange(splink, splink
				.getPosessionRange());

		if (!creatures.isEmpty()) {

			// Keeps the target stable across frames while it is still in range, rather than
			// jumping back to the first candidate.
			if (creatures.contains(selectedCreature)) {
				return;
			}

			selectedCreature = null;

			if (selectedCreature == null) {
				selectedCreature = creatures.get(0);
			}

		} else {
			selectedCreature = null;
		}
	}

	public void selectNextCreature() {
		if(creatures.isEmpty()){
			selectedCreature = null;
			return;
		}
		
		if (selectedCreature == null) {
			selectedCreature = creatures.get(0);
		} else {
			// If the selection is no longer in the list, indexOf gives -1, so the next index is 0
			// and the first creature is picked.
			int indexOfNextCreature = creatures.indexOf(selectedCreature) + 1;
			if (indexOfNextCreature < creatures.size()) {
				selectedCreature = creatures.get(indexOfNextCreature);
			} else {
				// Wraps around: with [A, B, C] and C selected, the index becomes 3, which is not
				// below the size, so A is chosen.
				selectedCreature = creatures.get(0);
			}
		}
	}

}
