/*
 * Drains a splink's possession energy each frame and asks the match to end the possession once no
 * energy is left.
 */
package com.lorvalia.splinks.logic.controllers;

import com.jme.scene.Controller;
import com.lorvalia.splinks.actions.ActionFactory;
import com.lorvalia.splinks.actions.ActionFactoryImpl;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;

import org.apache.log4j.Logger;

public class DecreasePossessionEnergyController extends Controller {

	private static final Logger logger = Logger.getLogger(DecreasePossessionEnergyController.class);


	private static final long serialVersionUID = 1L;

	private final Splink splink;
	private Match match;

	public Splink getSplink() {
		return splink;
	}


	protected void setMatch(Match match) {
		this.match = match;
	}


	public DecreasePossessionEnergyController(Match match, Splink splink) {
		this.splink = splink;
		this.match = match;
	}

	@Override
	public void update(float time) {

		float possessionEnergy = splink.getCurrentPosessionEnergy();

		// Energy drops by the rate times the frame time; for example, rate 2 over 0.5 removes 1.
		// It can go below zero, and only the next update, which sees a value at or under zero,
		// sends the unpossess action.
		if (possessionEnergy > 0) {
			possessionEnergy -= splink.getEnergyDecreaseRate() * time;
			splink.setCurrentPosessionEnergy(possessionEnergy);
		} else {
			logger.info("splink" + splink.getId() + " quedo sin energ\u00eda");
			// Nothing here refills the energy or removes this controller, so the event is sent on
			// every update while the energy stays at or below zero.
			match.sendEvent(splink, getActionFactory().createUnposessAction());
		}
	}

	/**
	 * Returns a new ActionFactoryImpl on each call, and subclasses can override it to supply
	 * another factory.
	 */
	protected ActionFactory getActionFactory() {
		return new ActionFactoryImpl();
	}

}
