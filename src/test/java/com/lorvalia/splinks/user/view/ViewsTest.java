/*
 * Checks that health and energy bars follow the values they show. In a started match, the HUD bars
 * and the bar over a creature resize once frames have run. A lone BarView stretches and blends its
 * colour from the ratio of its current and total values. A CharacterStatusController hides a
 * splink's bar while the splink controls a creature. Bar lengths are read as x coordinates in the
 * Quad's vertex buffer, three floats per vertex, so index 0 is a left corner and indices 6 and 9
 * are the right-hand corners.
 */
package com.lorvalia.splinks.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jme.renderer.ColorRGBA;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.TriMesh;
import com.jme.scene.shape.Quad;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ViewsTest {

	@Test
	public void theHudAndFloatingBarsFollowHitPointsAndEnergy() throws Exception {
		TestGame game = new TestGame();
		game.startGame();
		Match match = game.match();
		List<Quad> hudBars = new ArrayList<Quad>();
		// The HUD bars are found by name among the scene node's direct children, so the list keeps
		// their child order; the test takes the first as energy and the second as health.
		for (Spatial child : match.getSceneNode().getChildren()) {
			if ("current".equals(child.getName())) {
				hudBars.add((Quad) child);
			}
		}
		Quad energyBar = hudBars.get(0);
		Quad healthBar = hudBars.get(1);
		Quad creatureBar = (Quad) match.getSceneNode().getChild("healthbar-criatura1");

		Splink splink = (Splink) match.getScene().getCharacter(TestGame.PLAYER);
		splink.setCurrentHitPoints(15);
		splink.setCurrentPosessionEnergy(25);
		((Creature) match.getScene().getCharacter("criatura1")).setCurrentHitPoints(25);
		game.frames(2, 0.02f);

		// Half of the 200 wide bar, centred on its position; a quarter of the 14 wide one.
		assertEquals(0, healthBar.getVertexBuffer().get(6), 0.01f);
		assertEquals(0, energyBar.getVertexBuffer().get(9), 0.5f);
		// The creature bar is 14 wide and starts at -7, so a quarter of it ends at 0.25 * 14 - 7 =
		// -3.5.
		assertEquals(0.25f * 14 - 7, creatureBar.getVertexBuffer().get(6), 0.01f);
		assertEquals(Spatial.CullHint.Dynamic, creatureBar.getCullHint());
		// The bars are placed before the characters move in a frame.
		assertTrue(creatureBar.getParent().getWorldTranslation().distance(
				match.getScene().getCharacterNode("criatura1").getWorldTranslation().add(0, 12, 0)) < 0.5f);
	}

	@Test
	public void aBarsLengthAndColourFollowTheRatioOfItsValues() {
		Quad quad = new Quad("bar", 10, 1);
		BarView bar = new BarView(quad, 10);
		bar.setBarCurrentValueName("current");
		bar.setBarTotalValueName("total");
		bar.setMaxColor(new ColorRGBA(0, 1, 0, 1));
		bar.setMinColor(new ColorRGBA(1, 0, 0, 1));
		bar.setVisible(true);
		bar.setValue("current", 3f);
		bar.setValue("total", 10f);
		bar.update();

		// A 10 wide Quad spans x from -5 to 5; current 3 of total 10 gives a ratio of 0.3, so the
		// right corners move to -5 + 0.3 * 10 = -2 and the left ones stay at -5.
		assertEquals(-2, quad.getVertexBuffer().get(6), 0.001f);
		assertEquals(-2, quad.getVertexBuffer().get(9), 0.001f);
		assertEquals(-5, quad.getVertexBuffer().get(0), 0.001f);
		// The colour is blended from min to max by the ratio: red 1 * 0.7 = 0.7, green 1 * 0.3 =
		// 0.3, blue 0.
		assertColor(quad, 0.7f, 0.3f, 0);
		assertEquals(Spatial.CullHint.Dynamic, quad.getCullHint());

		// The hidden state is checked only after the next update, which also brings the ratio to
		// 10 / 10 = 1, so the bar reaches its full right edge at 5 and pure green.
		bar.setVisible(false);
		bar.setValue("current", 10f);
		bar.update();
		assertEquals(5, quad.getVertexBuffer().get(6), 0.001f);
		assertColor(quad, 0, 1, 0);
		assertEquals(Spatial.CullHint.Always, quad.getCullHint());
	}

	@Test
	public void aSplinksBarHidesWhileItControlsACreature() {
		Splink splink = new Splink("s");
		BarView view = new BarView(new Quad("bar", 10, 1), 10);
		view.setBarCurrentValueName("currentHealth");
		view.setBarTotalValueName("totalHealth");
		// The controller is built on a bare Node and updated directly, with no game running.
		CharacterStatusController controller = new CharacterStatusController(splink, new Node("n"), view);

		controller.update(0.1f);
		// No visibility was set on this view, so the shown hint comes from the controller's
		// update.
		assertEquals(Spatial.CullHint.Dynamic, view.getCurrentBar().getCullHint());
		splink.setControlledCreature(new Creature("c"));
		controller.update(0.1f);
		assertEquals(Spatial.CullHint.Always, view.getCurrentBar().getCullHint());

		// The same view is shown again before a creature's controller updates it, so the Dynamic
		// hint shows that this controller leaves the bar visible.
		Creature creature = new Creature("c");
		view.setVisible(true);
		new CharacterStatusController(creature, new Node("n"), view).update(0.1f);
		assertEquals(Spatial.CullHint.Dynamic, view.getCurrentBar().getCullHint());
	}

	/**
	 * Only the first vertex's colour is checked: its red, green and blue are the first three
	 * floats of the colour buffer.
	 */
	private void assertColor(TriMesh mesh, float r, float g, float b) {
		assertEquals(r, mesh.getColorBuffer().get(0), 0.001f);
		assertEquals(g, mesh.getColorBuffer().get(1), 0.001f);
		assertEquals(b, mesh.getColorBuffer().get(2), 0.001f);
	}

}
