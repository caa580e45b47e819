/*
 * A per-frame controller that copies a splink's possession energy and hit points, both current and
 * total, into a view under fixed keys. It then tells the view to redraw.
 */
package com.lorvalia.splinks.user.view;

import com.jme.scene.Controller;
import com.lorvalia.splinks.logic.Splink;

public class SplinkStatusController extends Controller {

	private static final long serialVersionUID = -6828098297114313462L;
	private View view;
	private Splink splink;
	
	public void setView(View view) {
		this.view = view;
	}

	public void setSplink(Splink splink) {
		this.splink = splink;
	}

	public SplinkStatusController(Splink splink, View view) {
		this.view   = view;
		this.splink = splink;
	}


	@Override
	public void update(float time) {
		
		// These key strings must match the names that a bar view reads its current and total
		// values under.
		view.setValue("totalEnergy"   , splink.getPosessionEnergy());
		view.setValue("currentEnergy" , splink.getCurrentPosessionEnergy());
		view.setValue("totalHealth"   , splink.getHitPoints());
		view.setValue("currentHealth" , splink.getCurrentHitPoints());
		
		view.update();
		
	}

}
