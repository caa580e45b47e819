package com.lorvalia.splinks.user.view;

import com.jme.scene.Controller;
import com.jme.scene.Spatial;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Splink;

/**
 * Controller used to update the creatures and splinks views.
 */
public class CharacterStatusController extends Controller {

	private static final long serialVersionUID = -6828098297114313462L;
	private com.lorvalia.splinks.logic.Character character;
	private Spatial spatial;
	private View creatureStatusView;

	public com.lorvalia.splinks.logic.Character getCharacter() {
		return character;
	}


	/**
	 * Only a Creature is accepted here, while the constructor takes any Character.
	 */
	public void setCreature(Creature creature) {
		this.character = creature;
	}


	public View getCreatureStatusView() {
		return creatureStatusView;
	}


	public void setCreatureStatusView(View creatureStatusView) {
		this.creatureStatusView = creatureStatusView;
	}


	/**
	 * @param character
	 *            Character associated to this controller.
	 * @param spatial
	 *            Spatial whose world position is passed to the view.
	 * @param creatureStatusView
	 *            View that model the current status of the character.
	 */
	public CharacterStatusController(com.lorvalia.splinks.logic.Character character, Spatial spatial,
			View creatureStatusView) {
		this.character = character;
		this.creatureStatusView = creatureStatusView;
		this.spatial = spatial;
	}

	/**
	 * {@inheritDoc}}
	 * 
	 * <p>
	 * Updates the view associated with the character.
	 */
	public void update(float time) {

		// These key names must match the names the view's bars read; SceneBarView reads
		// "position".
		creatureStatusView.setValue("totalHealth"  , character.getHitPoints());
		creatureStatusView.setValue("currentHealth", character.getCurrentHitPoints());
		creatureStatusView.setValue("position"     , spatial.getWorldTranslation());
		
		// Only a Splink changes visibility here. A splink that controls a creature hides its own
		// status view, and other characters keep whatever visibility they had.
		if (character instanceof Splink) {
			
			Splink splink = (Splink) character;
			if ( splink.getControlledCreature() != null) {
				creatureStatusView.setVisible(false);
			} else {
				creatureStatusView.setVisible(true);
			}
			
		}
		
		// The values are set first so the view draws this frame's state.
		creatureStatusView.update();
	}

}
