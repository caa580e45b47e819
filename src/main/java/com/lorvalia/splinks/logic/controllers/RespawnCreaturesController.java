/*
 * Keeps a match stocked with creatures. While the count is below the minimum, a timer counts down;
 * when it expires, one creature is spawned with a generated name at the next location, and the
 * timer restarts. The match, respawner, identifier generator and location generator must all be
 * set before the first update. While the count is at or above the minimum, the timer is held at
 * the full respawn time.
 */
package com.lorvalia.splinks.logic.controllers;

import com.caltalix.util.IdentifierGenerator;
import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.scene.CharacterRespawner;
import com.lorvalia.splinks.scene.RespawnLocationGenerator;

import org.apache.log4j.Logger;

public class RespawnCreaturesController extends Controller {
	
	private static final long serialVersionUID = 4994333396007220398L;

	public static final Logger logger = Logger.getLogger(RespawnCreaturesController.class);

	private Match match;
	private int minCreatures;
	protected float respawnTime;
	/**
	 * Seconds left before the next spawn; it is 0 unless set, so the first update below the
	 * minimum spawns at once.
	 */
	protected float timeToRespawn;

	protected CharacterRespawner characterRespawner;

	protected IdentifierGenerator identifierGenerator;

	private RespawnLocationGenerator respawnLocationGenerator;
	
	public void setRespawnLocationGenerator(
			RespawnLocationGenerator respawnLocationGenerator) {
		this.respawnLocationGenerator = respawnLocationGenerator;
	}

	public Match getMatch() {
		return match;
	}

	public void setMatch(Match match) {
		this.match = match;
	}

	public int getMinCreatures() {
		return minCreatures;
	}

	public void setMinCreatures(int minCreatures) {
		this.minCreatures = minCreatures;
	}

	public float getRespawnTime() {
		return respawnTime;
	}

	public void setRespawnTime(float respawnTime) {
		this.respawnTime = respawnTime;
	}

	public float getTimeToRespawn() {
		return timeToRespawn;
	}

	public void setTimeToRespawn(float timeToRespawn) {
		this.timeToRespawn = timeToRespawn;
	}

	public void setCharacterRespawner(CharacterRespawner characterRespawner) {
		this.characterRespawner = characterRespawner;
	}

	public void setIdentifierGenerator(IdentifierGenerator identifierGenerator) {
		this.identifierGenerator = identifierGenerator;
	}

	@Override
	public void update(float tpf) {
		int creaturesCount = match.getCreaturesCount();
		// Resetting here means any new shortfall waits the full respawnTime before its first
		// spawn.
		if (creaturesCount >= minCreatures) {
			timeToRespawn = respawnTime;
			return;
		}

		timeToRespawn -= tpf;

		if (logger.isTraceEnabled()) {
			logger.trace("tiempo para respawnear criaturas: " + timeToRespawn);
		}

		// At most one creature is spawned per update, however large tpf is: with minimum 5, count
		// 3 and respawnTime 10, one appears after 10 s and another 10 s later if the count is
		// still short.
		if (timeToRespawn <= 0) {
			respawnCreature();

			timeToRespawn = respawnTime;
		}
	}

	/**
	 * The name is generated before the location is drawn, and both go to the respawner.
	 */
	private void respawnCreature() {
		String name = identifierGenerator.generate();
		Vector3f location = respawnLocationGenerator.getNextLocation();
		characterRespawner.respawnCreature(name, location);
	}

}
