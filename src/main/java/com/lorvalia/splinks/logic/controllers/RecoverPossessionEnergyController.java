/*
 * Refills a splink's current possession energy at its recover rate per second while it is below
 * the maximum.
 */
package com.lorvalia.splinks.logic.controllers;

import com.jme.scene.Controller;
import com.lorvalia.splinks.logic.Splink;

public class RecoverPossessionEnergyController extends Controller {

	private static final long serialVersionUID = 1L;

	private final Splink splink;
	
	public RecoverPossessionEnergyController(Splink splink) {
		this.splink = splink;
	}
	
	@Override
	public void update(float time) {
		float possessionEnergy = splink.getCurrentPosessionEnergy();
		
		// The check comes before the add, so the last step can pass the maximum: max 100, current
		// 99.5, rate 10, time 0.1 gives 100.5.
		if (possessionEnergy < splink.getPosessionEnergy()) {
			possessionEnergy += splink.getEnergyRecoverRate() * time;
			splink.setCurrentPosessionEnergy(possessionEnergy);
		}
	}
	
}
