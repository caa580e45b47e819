/*
 * Wires the game's services from the Spring context on the dummy display, with a fake keyboard
 * driven by the static KEYS set and an idle mouse. A match creation for three players is
 * registered before anything starts. Tests call startGame to run MainGameProcess, then drive
 * everything with frames. The static helpers load a scene, add creatures, run only the scene
 * graph, or record the actions queued on a character, and they work without any game states.
 */
package com.lorvalia.splinks;

import com.caltalix.util.jme.audio.AudioManager;
import com.jme.input.KeyInput;
import com.jme.input.MouseInput;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jme.renderer.lwjgl.LWJGLCamera;
import com.jme.scene.Node;
import com.jme.system.DisplaySystem;
import com.jme.util.GameTaskQueue;
import com.jme.util.GameTaskQueueManager;
import com.jmex.game.state.GameStateManager;
import com.jmex.game.state.GameStateNode;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.controllers.CharacterController;
import com.lorvalia.splinks.gamestates.GameStateFactoryClientImpl;
import com.lorvalia.splinks.gamestates.MainGameProcess;
import com.lorvalia.splinks.gamestates.PlayingMatchGameState;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.MatchCreation;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.character.CharacterState;
import com.lorvalia.splinks.net.match.MatchCreationServiceImpl;
import com.lorvalia.splinks.scene.CharacterSpec;
import com.lorvalia.splinks.scene.SceneLoader;
import com.lorvalia.splinks.scene.SceneLoaderDefaultImpl;
import com.lorvalia.splinks.scene.SceneLoaderFactoryImpl;
import com.lorvalia.splinks.scene.SceneRetrieverDefaultImpl;
import com.lorvalia.splinks.scene.StadiumLoader;
import com.lorvalia.splinks.scene.TerrainLoader;
import com.lorvalia.splinks.scene.descriptors.SceneDescriptor;
import com.lorvalia.splinks.user.controllers.UserControllerFactory;
import com.lorvalia.splinks.user.view.UserViewFactory;
import com.utils.MD5ModelLoader;
import com.utils.ModelManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.FileSystemResource;

/**
 * The game wired as Main wires it, on jME's dummy display, with keys and mouse buttons that the
 * tests press.
 */
public class TestGame {

	/**
	 * Used both in the match creation and in load; MATCH is also the name the match's game state
	 * is looked up by.
	 */
	public static final String PLAYER = "splink1";
	public static final String MATCH = "partida single player";

	/** Keys held down, read by the game's keyboard bindings. */
	public static final Set<Integer> KEYS = new HashSet<Integer>();

	public final XmlBeanFactory beans = new XmlBeanFactory(new FileSystemResource("conf/splinks-appcontext.xml"));
	/**
	 * Called once for each TestGame, so every game gets a fresh camera on the shared dummy
	 * renderer.
	 */
	public final Renderer renderer = display();
	public final GameStateManager gameStateManager = GameStateManager.create();
	public final SceneLoaderFactoryImpl sceneLoaderFactory = new SceneLoaderFactoryImpl();
	public final GameStateFactoryClientImpl gameStateFactory = (GameStateFactoryClientImpl) beans.getBean("gameStateFactory");
	public final MatchCreationServiceImpl matchCreationService = new MatchCreationServiceImpl();
	public final UserViewFactory userViewFactory = (UserViewFactory) beans.getBean("userViewFactory");
	public final UserControllerFactory userControllerFactory = (UserControllerFactory) beans.getBean("userControllerFactory");

	/**
	 * KEYS is static and shared by every TestGame, so keys held in an earlier test are dropped
	 * here.
	 */
	public TestGame() {
		KEYS.clear();
		// The manager is a single instance: states of an earlier game leave with it.
		gameStateManager.detachAllChildren();
		sceneLoaderFactory.setSplinkFactory((SplinkFactory) beans.getBean("splinkFactory"));
		sceneLoaderFactory.setCreatureFactory((CreatureFactory) beans.getBean("creatureFactory"));
		sceneLoaderFactory.setTerrainLoader((TerrainLoader) beans.getBean("terrainLoader"));
		sceneLoaderFactory.setStadiumLoader((StadiumLoader) beans.getBean("stadiumLoader"));
		sceneLoaderFactory.setModelManager((ModelManager) beans.getBean("modelManager"));
		sceneLoaderFactory.setMd5ModelLoader((MD5ModelLoader) beans.getBean("md5ModelLoader"));

		gameStateFactory.setPlayerId(PLAYER);
		gameStateFactory.setRenderer(renderer);
		gameStateFactory.setShadowsEnabled(false);
		gameStateFactory.setUserControllerFactory(userControllerFactory);
		gameStateFactory.setUserViewFactory(userViewFactory);

		matchCreationService.setGameStateFactory(gameStateFactory);
		matchCreationService.setGameStateManager((GameStateNode) gameStateManager);
		matchCreationService.setSceneRetriever(new SceneRetrieverDefaultImpl());
		matchCreationService.setSceneLoaderFactory(sceneLoaderFactory);

		// MainGameProcess.prepareMatch gives splink2 and splink3 AI controllers and marks all
		// three players ready, so the match starts without waiting.
		MatchCreation matchCreation = new MatchCreation(MATCH, PLAYER);
		matchCreation.setPlayerLimit(4);
		matchCreation.addPlayer(PLAYER);
		matchCreation.addPlayer("splink2");
		matchCreation.addPlayer("splink3");
		matchCreation.setSceneId("escena default");
		HashMap<String, MatchCreation> matches = new HashMap<String, MatchCreation>();
		matches.put(MATCH, matchCreation);
		matchCreationService.setMatchCreations(matches);
	}

	/**
	 * The match process as Main sets it up, started, with its queued work done.
	 */
	public MainGameProcess startGame() throws Exception {
		return startGame(new AudioManager());
	}

	public MainGameProcess startGame(AudioManager audioManager) throws Exception {
		MainGameProcess mainLoop = new MainGameProcess();
		mainLoop.setConsoleEnabled(false);
		mainLoop.setPlayerId(PLAYER);
		mainLoop.setMatchId(MATCH);
		mainLoop.setMatchCreationService(matchCreationService);
		mainLoop.setUserViewFactory(userViewFactory);
		mainLoop.setUserControllerFactory(userControllerFactory);
		mainLoop.setAudioManager(audioManager);
		mainLoop.init();
		mainLoop.startGame();
		// MainGameProcess.startGame only queues prepareMatch; no game loop runs in tests, so
		// running the update queue here makes the views, controllers, readiness and match start
		// happen before the method returns.
		GameTaskQueueManager.getManager().getQueue(GameTaskQueue.UPDATE).execute();
		return mainLoop;
	}

	public SceneLoaderDefaultImpl sceneLoader() {
		return (SceneLoaderDefaultImpl) sceneLoaderFactory.createSceneLoader();
	}

	/**
	 * The default scene loaded by the given loader, with its three players.
	 */
	public static Match load(SceneLoader sceneLoader) {
		// Loads the scene straight from the default retriever, bypassing the match creation
		// service and the game states.
		SceneDescriptor descriptor = new SceneRetrieverDefaultImpl().retrieve("escena default");
		Match match = sceneLoader.load(MATCH, descriptor, Arrays.asList(PLAYER, "splink2", "splink3"));
		match.setPlayerId(PLAYER);
		return match;
	}

	/**
	 * A creature made by the scene loader and registered in the match, as the respawner does.
	 */
	public static CharacterSpec addCreature(SceneLoader sceneLoader, Match match, String id, Vector3f position)
			throws IOException {
		// Without the last two calls, the creature would exist only as a spec outside both the
		// match and the scene.
		CharacterSpec spec = sceneLoader.createCreature(match, id, position);
		match.addCharacterSpec(spec);
		match.getScene().addCharacterNode(spec.getCharacter(), spec.getCharacterNode());
		return spec;
	}

	/**
	 * Runs the scene's controllers for the given time, frame by frame.
	 */
	public static void run(Match match, float seconds, float tpf) {
		// Updates only the scene graph and its controllers; no game state is updated or rendered.
		// For 1 second at 0.25 it makes 4 updates, at t = 0, 0.25, 0.5 and 0.75.
		for (float t = 0; t < seconds; t += tpf) {
			match.getSceneNode().updateGeometricState(tpf, true);
		}
	}

	/**
	 * A spec for the character whose controller only records the actions queued on it.
	 */
	public static CharacterSpec recordingSpec(Character character, final List<Action> queued) {
		CharacterSpec spec = new CharacterSpec(new CharacterNode(character.getId(), character), new Node());
		// Actions go to the caller's list instead of being handled, so a test can read what was
		// queued and in what order.
		spec.setActionHandlerController(new ActionHandlerController() {
			private static final long serialVersionUID = 1L;

			public void addAction(Action action) {
				queued.add(action);
			}
		});
		return spec;
	}

	public static CharacterState state(Match match, String id) {
		// The cast requires the spec's action handler to be a CharacterController.
		return ((CharacterController) match.getCharacterSpec(id).getActionHandlerController()).getStateMachine()
				.getCurrentState();
	}

	public PlayingMatchGameState playingMatchGameState() {
		return (PlayingMatchGameState) gameStateManager.getChild(MATCH);
	}

	public Match match() {
		return playingMatchGameState().getMatch();
	}

	/**
	 * Runs the given number of frames of the game states.
	 */
	public void frames(int count, float tpf) {
		// Each frame updates and then renders the whole manager, so the HUD, cameras and keyboard
		// states run too, unlike run.
		for (int i = 0; i < count; i++) {
			gameStateManager.update(tpf);
			gameStateManager.render(tpf);
		}
	}

	private static Renderer display() {
		// The check lets the providers be set only once, however many games are created.
		if (KeyInput.getProvider() != Keys.class) {
			KeyInput.setProvider(Keys.class);
			MouseInput.setProvider(Mouse.class);
		}
		Renderer renderer = DisplaySystem.getDisplaySystem("dummy").getRenderer();
		try {
			// The dummy renderer keeps no camera of its own: each game gets a new one.
			Field camera = Renderer.class.getDeclaredField("camera");
			// GameStateFactoryClientImpl reads renderer.getCamera() to build its camera
			// controllers, so a camera must be in place before a match is started.
			camera.setAccessible(true);
			camera.set(renderer, new LWJGLCamera(640, 480, true));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return renderer;
	}

	/**
	 * Key state comes only from the static KEYS set; a key's name is its code as a decimal string,
	 * which getKeyIndex parses back, and the remaining methods do nothing.
	 */
	public static class Keys extends KeyInput {
		public boolean isKeyDown(int key) {
			return KEYS.contains(key);
		}
		public String getKeyName(int key) {
			return String.valueOf(key);
		}
		public int getKeyIndex(String name) {
			return Integer.parseInt(name);
		}
		public void update() {
		}
		protected void destroy() {
		}
		public void clear() {
		}
		public void clearKey(int key) {
		}
	}

	/**
	 * A mouse that never moves or presses a button and reports three buttons.
	 */
	public static class Mouse extends MouseInput {
		protected void destroy() {
		}
		public int getButtonIndex(String name) {
			return 0;
		}
		public boolean isButtonDown(int button) {
			return false;
		}
		public String getButtonName(int button) {
			return "";
		}
		public int getWheelDelta() {
			return 0;
		}
		public int getXDelta() {
			return 0;
		}
		public int getYDelta() {
			return 0;
		}
		public int getXAbsolute() {
			return 0;
		}
		public int getYAbsolute() {
			return 0;
		}
		public void update() {
		}
		public void setCursorVisible(boolean visible) {
		}
		public boolean isCursorVisible() {
			return false;
		}
		public void setHardwareCursor(java.net.URL file) {
		}
		public void setHardwareCursor(java.net.URL file, int x, int y) {
		}
		public void setHardwareCursor(java.net.URL file, com.jme.image.Image[] images, int[] delays, int x, int y) {
		}
		public int getWheelRotation() {
			return 0;
		}
		public int getButtonCount() {
			return 3;
		}
		public void setCursorPosition(int x, int y) {
		}
		public void clear() {
		}
		public void clearButton(int button) {
		}
	}
}
