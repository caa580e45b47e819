/*
 * Boots a single-player session: after the settings dialog, it starts a graphical jME
 * StandardGame, shows a loading screen, and builds the game's collaborators from a Spring XML bean
 * factory plus some objects created by hand. A scene loader factory, a game state factory and a
 * match creation service are wired together, and one match with three players is registered in
 * that service before MainGameProcess is pointed at it. Audio is loaded only if the audio system
 * exists and the settings allow it. The loading screen's progress moves from 0 to 0.2, 0.4, 0.6
 * and 1 as each stage finishes.
 */
package com.lorvalia.splinks.main;

import com.caltalix.util.jme.audio.AudioManager;
import com.caltalix.util.jme.audio.SoundLoader;
import com.caltalix.util.jme.audio.SoundLoaderImpl;
import com.jme.renderer.Renderer;
import com.jme.system.DisplaySystem;
import com.jme.system.GameSettings;
import com.jme.util.resource.ResourceLocatorTool;
import com.jme.util.resource.SimpleResourceLocator;
import com.jmex.audio.AudioSystem;
import com.jmex.audio.AudioTrack;
import com.jmex.game.StandardGame;
import com.jmex.game.state.GameStateManager;
import com.jmex.game.state.GameStateNode;
import com.jmex.game.state.load.TransitionGameState;
import com.lorvalia.splinks.CreatureFactory;
import com.lorvalia.splinks.SplinkFactory;
import com.lorvalia.splinks.audio.CharacterAudioStaticImpl;
import com.lorvalia.splinks.gamestates.GameStateFactoryClientImpl;
import com.lorvalia.splinks.gamestates.MainGameProcess;
import com.lorvalia.splinks.logic.MatchCreation;
import com.lorvalia.splinks.net.match.MatchCreationServiceImpl;
import com.lorvalia.splinks.scene.SceneLoaderFactoryImpl;
import com.lorvalia.splinks.scene.SceneRetrieverDefaultImpl;
import com.lorvalia.splinks.scene.StadiumLoader;
import com.lorvalia.splinks.scene.TerrainLoader;
import com.lorvalia.splinks.user.controllers.UserControllerFactory;
import com.lorvalia.splinks.user.view.UserViewFactory;
import com.utils.MD5ModelLoader;
import com.utils.ModelManager;
import com.utils.MyGameSettingsPanel;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.FileSystemResource;

public class Main {


	public static final Logger logger = Logger.getLogger(Main.class);

	public Main() {
		super();
	}

	public static void main(final String[] args) throws Exception {

		StandardGame game = new StandardGame("Splinks", StandardGame.GameType.GRAPHICAL);
		GameSettings settings = game.getSettings();
		// When the settings prompt returns false, main returns before anything is saved or
		// started.
		if (!MyGameSettingsPanel.prompt(settings)) {
			return;
		}
		// Read as text with "true" as the default; parseBoolean turns any value other than "true"
		// (ignoring case) into false.
		final boolean shadowsEnabled = Boolean.parseBoolean(settings.get("shadows", "true"));
		// Saved before start so the chosen settings persist even if a later step throws.
		settings.save();
		game.start();

		// The same manager holds the loading transition and, later, the playing state that
		// startMatch attaches.
		GameStateManager gsm = GameStateManager.getInstance();

		URL loadingInitTextureUrl = new FileSystemResource("assets/textures/portada.jpg").getURL();
		TransitionGameState trans = new TransitionGameState(4, loadingInitTextureUrl);
		gsm.attachChild(trans);
		trans.setActive(true);
		trans.setProgress(0, "Initializing Game ...");

		MainGameProcess mainLoop = new MainGameProcess();
		mainLoop.setConsoleEnabled(false);

		// Both music and sounds are registered under the "audio" type, so audio lookups search
		// both directories.
		registerResourcePath("assets" + File.separator + "textures" + File.separator, "texture");
		registerResourcePath("assets" + File.separator + "music" + File.separator, "audio");
		registerResourcePath("assets" + File.separator + "sounds" + File.separator, "audio");

		// Resolved against the working directory, as are the asset paths, so the game must be
		// launched from the project root.
		XmlBeanFactory beanFactory = new XmlBeanFactory(new FileSystemResource("conf/splinks-appcontext.xml"));



		// Taken after game.start(), which has created the display system and its renderer.
		Renderer renderer = DisplaySystem.getDisplaySystem().getRenderer();

		SplinkFactory splinkFactory = (SplinkFactory) beanFactory.getBean("splinkFactory");
		CreatureFactory creatureFactory = (CreatureFactory) beanFactory.getBean("creatureFactory");
		ModelManager modelManager = (ModelManager) beanFactory.getBean("modelManager");
		MD5ModelLoader md5ModelLoader = (MD5ModelLoader) beanFactory.getBean("md5ModelLoader");

		TerrainLoader terrainLoader = (TerrainLoader) beanFactory.getBean("terrainLoader");
		StadiumLoader stadiumLoader = (StadiumLoader) beanFactory.getBean("stadiumLoader");

		// The same id goes to the game state factory, the match creation and the main loop, and
		// all three must agree on it.
		String playerId = "splink1";

		SceneRetrieverDefaultImpl sceneRetriever = new SceneRetrieverDefaultImpl();

		SceneLoaderFactoryImpl gameSceneFactory = new SceneLoaderFactoryImpl();
		gameSceneFactory.setSplinkFactory(splinkFactory);
		gameSceneFactory.setCreatureFactory(creatureFactory);
		gameSceneFactory.setTerrainLoader(terrainLoader);
		gameSceneFactory.setStadiumLoader(stadiumLoader);
		gameSceneFactory.setModelManager(modelManager);
		gameSceneFactory.setMd5ModelLoader(md5ModelLoader);

		// Cast to the concrete class because the player, renderer, shadow and user factory setters
		// are used below.
		GameStateFactoryClientImpl gameStateFactoryImpl = (GameStateFactoryClientImpl) beanFactory
				.getBean("gameStateFactory");
		gameStateFactoryImpl.setPlayerId(playerId);
		gameStateFactoryImpl.setRenderer(renderer);
		gameStateFactoryImpl.setShadowsEnabled(shadowsEnabled);

		UserViewFactory userViewFactory = (UserViewFactory) beanFactory.getBean("userViewFactory");
		UserControllerFactory userControllerFactory = (UserControllerFactory) beanFactory.getBean("userControllerFactory");
		gameStateFactoryImpl.setUserControllerFactory(userControllerFactory);
		gameStateFactoryImpl.setUserViewFactory(userViewFactory);

		trans.setProgress(0.2f, "Creating Match ...");

		MatchCreationServiceImpl matchCreationService = new MatchCreationServiceImpl();
		matchCreationService.setGameStateFactory(gameStateFactoryImpl);
		// The service attaches started match states under this node.
		matchCreationService.setGameStateManager((GameStateNode) gsm);
		matchCreationService.setSceneRetriever(sceneRetriever);
		matchCreationService.setSceneLoaderFactory(gameSceneFactory);

		String matchId = "partida single player";
		MatchCreation matchCreation = new MatchCreation(matchId, playerId);
		// A limit of 4 with a minimum of 0; three players are added below, the first being the
		// local one.
		matchCreation.setPlayerLimit(4);
		matchCreation.setPlayerMinimum(0);
		matchCreation.addPlayer(playerId);
		matchCreation.addPlayer("splink2");
		matchCreation.addPlayer("splink3");
		matchCreation.setSceneId("escena default");


		// This map replaces the service's own empty map, so startMatch can find this match by
		// matchId, the same key given to the main loop.
		HashMap<String, MatchCreation> matches = new HashMap<String, MatchCreation>();
		matches.put(matchId, matchCreation);
		matchCreationService.setMatchCreations(matches);

		mainLoop.setPlayerId(playerId);
		mainLoop.setMatchId(matchId);
		mainLoop.setMatchCreationService(matchCreationService);
		mainLoop.setUserViewFactory(userViewFactory);
		mainLoop.setUserControllerFactory(userControllerFactory);

		trans.setProgress(0.4f, "Loading Audio ...");
		AudioManager audioManager = new AudioManager();
		// If the audio system was not created, the AudioManager stays empty but is still handed to
		// the character audio and the main loop.
		if (AudioSystem.isCreated()) {
			if (settings.isMusic()) {
				// Loaded whole, not streamed: the engine's streamed player hands OpenAL a heap buffer,
				// which LWJGL 2.9.3 refuses.
				AudioTrack musicAudioTrack = AudioSystem.getSystem().createAudioTrack("assets/audio/music/music01.ogg", false);
				// The music is played at a tenth of full volume.
				musicAudioTrack.setVolume(0.1f);
				audioManager.setBackgroundMusicTrack(musicAudioTrack);
			}
			if (settings.isSFX()) {
				SoundLoader sl = new SoundLoaderImpl(audioManager);

				sl.loadSounds("creature-hit", "assets/audio/sounds/creature-hit-01.ogg");
				sl.loadSounds("creature-die", "assets/audio/sounds/creature-die-01.ogg");
				// Three files are registered under a single key.
				sl.loadSounds("creature-punch", "assets/audio/sounds/creature-punch-01.ogg",
						"assets/audio/sounds/creature-punch-02.ogg", "assets/audio/sounds/creature-punch-03.ogg");
				sl.loadSounds("creature-stomp", "assets/audio/sounds/creature-stomp-01.ogg");
				sl.loadSounds("splink-hit", "assets/audio/sounds/splink-hit-01.ogg");
				sl.loadSounds("splink-die", "assets/audio/sounds/splink-die-01.ogg");
				sl.loadSounds("splink-possess", "assets/audio/sounds/splink-possess-01.ogg");
				sl.loadSounds("splink-unpossess", "assets/audio/sounds/splink-unpossess-01.ogg");
			}
		}

		trans.setProgress(0.6f, "Preparing match ...");

		// Wired to the audio manager before the main loop is initialised and the game started.
		CharacterAudioStaticImpl.create(audioManager);
		mainLoop.setAudioManager(audioManager);
		mainLoop.init();


		mainLoop.startGame();

		// Reached only after startGame has returned.
		trans.setProgress(1f, "Finished Loading");

	}

	/**
	 * Registers one directory as a resource locator for the given type. A URISyntaxException is
	 * logged and swallowed, so startup continues without that locator, but an IOException from
	 * getURL propagates out of main.
	 */
	protected static void registerResourcePath(String routeStr, String typeStr) throws IOException {
		URL routeUrl = new FileSystemResource(routeStr).getURL();
		try {
			ResourceLocatorTool.addResourceLocator(typeStr, new SimpleResourceLocator(routeUrl));
		} catch (URISyntaxException e1) {
			logger.error(e1.getMessage(), e1);
		}
	}

}
