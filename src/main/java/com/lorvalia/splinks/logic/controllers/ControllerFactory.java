/*
 * Assembles the controller that respawns creatures during a match. It wires a
 * RespawnCreaturesController with fixed settings, an identifier generator with sixteen preset
 * names, four respawn points, and a CharacterRespawner built from the scene loader, the view and
 * controller factories and the match.
 */
package com.lorvalia.splinks.logic.controllers;

import com.caltalix.util.PredefinedIdentifierGenerator;
import com.jme.math.Vector3f;
import com.jme.scene.Controller;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.scene.CharacterRespawner;
import com.lorvalia.splinks.scene.RespawnLocationGenerator;
import com.lorvalia.splinks.scene.SceneLoader;
import com.lorvalia.splinks.user.controllers.UserControllerFactory;
import com.lorvalia.splinks.user.view.UserViewFactory;

import java.util.ArrayList;

/**
 * Factory de {@link Controller}
 */
public class ControllerFactory {
	
	public Controller buildRespawnCreaturesGameState(Match match, SceneLoader sceneLoader, UserViewFactory userViewFactory, UserControllerFactory userControllerFactory) {

		PredefinedIdentifierGenerator identifierGenerator = new PredefinedIdentifierGenerator();
		identifierGenerator.setIdentifiers(new String[]{"uglok", "renzo", "rolk", "farsus", "orgo", "rumso", "solk", "famsu",
				"furer", "orgus", "argan", "argael", "rodif", "uniro", "naruk", "kkshi"});

		RespawnCreaturesController respawnCreaturesController = new RespawnCreaturesController();

		// Sets a minimum of six creatures and uses 30 for both the respawn time and the starting
		// time to respawn. RespawnCreaturesController decides how these values are applied.
		respawnCreaturesController.setMinCreatures(6);
		respawnCreaturesController.setRespawnTime(30f);
		respawnCreaturesController.setTimeToRespawn(30f);
		respawnCreaturesController.setMatch(match);
		respawnCreaturesController.setIdentifierGenerator(identifierGenerator);

		ArrayList<Vector3f> respawnLocations = new ArrayList<Vector3f>();
		// The four points are the corners of a square with side 120, centred on the origin at
		// height 0.
		respawnLocations.add(new Vector3f(60f, 0f, 60f));
		respawnLocations.add(new Vector3f(60f, 0f, -60f));
		respawnLocations.add(new Vector3f(-60f, 0f, 60f));
		respawnLocations.add(new Vector3f(-60f, 0f, -60f));

		RespawnLocationGenerator respawnLocationGenerator = new RespawnLocationGenerator(respawnLocations);

		respawnCreaturesController.setRespawnLocationGenerator(respawnLocationGenerator);

		CharacterRespawner characterRespawner = new CharacterRespawner(sceneLoader, userViewFactory, userControllerFactory, match);

		// Each call builds its own identifier generator, location generator and respawner, so
		// controllers from separate calls share none of them.
		respawnCreaturesController.setCharacterRespawner(characterRespawner);
		
		return respawnCreaturesController;
	}

}
