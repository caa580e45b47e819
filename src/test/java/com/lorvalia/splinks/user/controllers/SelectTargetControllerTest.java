/*
 * Checks target selection for a splink with a possession range of 30 among nodes placed along x in
 * a bare Scene: which creature update picks, how selectNextCreature cycles, and when the selection
 * is dropped.
 */
package com.lorvalia.splinks.user.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

import org.junit.Test;

public class SelectTargetControllerTest {

	private final Scene scene = new Scene();

	private CharacterNode add(com.lorvalia.splinks.logic.Character character, float x) {
		CharacterNode node = new CharacterNode(character.getId(), character);
		node.getLocalTranslation().set(x, 0, 0);
		// The world vectors are refreshed so the node's world position matches the x just set.
		node.updateWorldVectors();
		scene.addCharacterNode(character, node);
		return node;
	}

	@Test
	public void theSelectionStaysWhileInRangeAndTabCyclesThroughTheCreaturesInRange() {
		Splink splink = new Splink("s");
		splink.setPosessionRange(30);
		add(splink, 0);
		add(new Creature("a"), 10);
		CharacterNode b = add(new Creature("b"), 20);
		SelectTargetController select = new SelectTargetController(scene, splink);

		// Both creatures, at 10 and 20, are in range; update picks one, the next call switches to
		// the other, update keeps it, and with two creatures the following call wraps back to the
		// first.
		select.update(0);
		Creature first = select.getSelectedCreature();
		assertNotNull(first);
		select.selectNextCreature();
		Creature second = select.getSelectedCreature();
		assertNotSame(first, second);
		select.update(0);
		assertSame(second, select.getSelectedCreature());
		select.selectNextCreature();
		assertSame(first, select.getSelectedCreature());

		// Moved to 50, b leaves the range of 30, so update replaces it with a, the only creature
		// left in range; once a is possessed there is none to select.
		select.setSelectedCreature((Creature) b.getCharacter());
		b.getLocalTranslation().set(50, 0, 0);
		b.updateWorldVectors();
		select.update(0);
		assertEquals("a", select.getSelectedCreature().getId());

		((Creature) scene.getCharacter("a")).setPossesed(true);
		select.update(0);
		assertNull(select.getSelectedCreature());
	}

}
