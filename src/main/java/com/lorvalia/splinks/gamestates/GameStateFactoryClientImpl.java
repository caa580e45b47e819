/*
 * Assembles the tree of game states for one match on the player's machine, all drawing with one
 * renderer and its camera over one scene node. The playing and shadows states are attached under
 * both the alive and the not-alive node, so the very same instances serve both. The alive node
 * adds the radar HUD, three switchable cameras and a pause state left inactive; the not-alive node
 * adds only a fixed overview camera. Both nodes go under a PlayingMatchGameState, and the keyboard
 * controller is handed the individual states rather than the nodes.
 */
package com.lorvalia.splinks.gamestates;

import com.caltalix.util.jme.controllers.InputHandlerController;
import com.caltalix.util.jme.input.action.SwitchCameraAction;
import com.jme.input.InputHandler;
import com.jme.input.KeyInput;
import com.jme.math.Vector3f;
import com.jme.renderer.Camera;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jmex.game.state.GameState;
import com.jmex.game.state.GameStateNode;
import com.lorvalia.splinks.controllers.InGameKeyboardController;
import com.lorvalia.splinks.controllers.cameras.CameraController;
import com.lorvalia.splinks.controllers.cameras.CameraControllerBuilder;
import com.lorvalia.splinks.controllers.cameras.CameraControllerBuilderImpl;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.controllers.ControllerFactory;
import com.lorvalia.splinks.logic.controllers.hud.RadarController;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.scene.SceneLoader;
import com.lorvalia.splinks.user.controllers.UserControllerFactory;
import com.lorvalia.splinks.user.view.UserViewFactory;

/**
 * Builds the game state of a match on the player's machine: an alive state (scene, shadows, radar,
 * cameras and pause) and a not-alive state (scene and shadows seen from the overview camera),
 * driven by the pause and quit keys.
 */
public class GameStateFactoryClientImpl implements GameStateFactory {

	/**
	 * Where the overview camera stands and what it looks at: the whole stadium from above one end.
	 */
	private static final Vector3f OVERVIEW_POSITION = new Vector3f(0, 220, -260);
	/**
	 * Shared by the switchable overview camera and the fixed camera of the not-alive state, so
	 * both frame the same view.
	 */
	private static final Vector3f OVERVIEW_LOOK_AT = new Vector3f(0, 0, 0);

	/**
	 * Radar scale: the stadium radius of 160 becomes 80 pixels.
	 */
	private static final float RADAR_SCALE = 0.5f;

	/**
	 * Read only when createPlayingMatchGameState runs, so every setter must be called before it;
	 * playerId picks the spec whose splink node goes to the cameras and the radar, and the two
	 * user factories only feed the creature respawn controller.
	 */
	private String playerId;
	private Renderer renderer;
	private boolean shadowsEnabled;
	private UserControllerFactory userControllerFactory;
	private UserViewFactory userViewFactory;

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
	}

	public void setShadowsEnabled(boolean shadowsEnabled) {
		this.shadowsEnabled = shadowsEnabled;
	}

	public void setUserControllerFactory(UserControllerFactory userControllerFactory) {
		this.userControllerFactory = userControllerFactory;
	}

	public void setUserViewFactory(UserViewFactory userViewFactory) {
		this.userViewFactory = userViewFactory;
	}

	@Override
	public GameState createPlayingMatchGameState(Match match, SceneLoader sceneLoader) {
		Node sceneNode = match.getSceneNode();
		CharacterNode splinkNode = match.getCharacterSpec(playerId).getCharacterNode();

		PlayingGameState playingGameState = new PlayingGameState("playing", renderer, sceneNode);

		ShadowsGameState shadowsGameState = new ShadowsGameState("shadows", renderer, sceneNode,
				shadowsEnabled);
		shadowsGameState.setScene(match.getScene());
		shadowsGameState.initShadows();

		GameState hudGameState = createHudGameState(match, splinkNode);

		CameraControllerBuilder cameraControllerBuilder = new CameraControllerBuilderImpl();
		Camera camera = renderer.getCamera();
		CameraController chaseCamera = cameraControllerBuilder.buildChaseCameraController(camera, splinkNode, 5, 40);
		CameraController overviewCamera = cameraControllerBuilder.buildStaticCameraController(camera,
				OVERVIEW_POSITION, OVERVIEW_LOOK_AT);
		CameraController firstPersonCamera = cameraControllerBuilder.buildFirstPersonCameraController(camera,
				splinkNode);
		// Only the chase camera starts active, though all three drive the same renderer camera;
		// each SwitchCameraAction takes first the camera its binding is named for and then the
		// other two.
		overviewCamera.setActive(false);
		firstPersonCamera.setActive(false);

		InputHandler cameraKeys = new InputHandler();
		cameraKeys.addAction(new SwitchCameraAction(chaseCamera, overviewCamera, firstPersonCamera),
				"chaseCamera", KeyInput.KEY_1, false);
		cameraKeys.addAction(new SwitchCameraAction(overviewCamera, chaseCamera, firstPersonCamera),
				"overviewCamera", KeyInput.KEY_2, false);
		cameraKeys.addAction(new SwitchCameraAction(firstPersonCamera, chaseCamera, overviewCamera),
				"firstPersonCamera", KeyInput.KEY_3, false);

		// The camera controllers and their key handler hang on a node outside the scene and run in
		// their own state, so that state can be handed to the keyboard controller apart from the
		// playing one.
		Node camerasNode = new Node("cameras");
		camerasNode.addController(chaseCamera);
		camerasNode.addController(overviewCamera);
		camerasNode.addController(firstPersonCamera);
		camerasNode.addController(new InputHandlerController(cameraKeys));
		GameState camerasGameState = new PlayingGameState("cameras", renderer, camerasNode);

		// Drawn over the same scene node; it is initialised but left inactive, and the activate
		// call below leaves it out, so nothing here switches it on.
		RenderGameState pauseGameState = new RenderGameState(renderer, sceneNode);
		pauseGameState.init();
		pauseGameState.setActive(false);

		GameStateNode<GameState> aliveGameState = new GameStateNode<GameState>("alive");
		aliveGameState.attachChild(playingGameState);
		aliveGameState.attachChild(shadowsGameState);
		aliveGameState.attachChild(hudGameState);
		aliveGameState.attachChild(camerasGameState);
		aliveGameState.attachChild(pauseGameState);
		// The alive node is switched on along with four of its children; the not-alive node is not
		// activated in this method.
		activate(playingGameState, shadowsGameState, hudGameState, camerasGameState, aliveGameState);

		// A new static controller rather than overviewCamera, so no SwitchCameraAction refers to
		// it and the not-alive view stays fixed.
		Node deadCameraNode = new Node("deadCamera");
		deadCameraNode.addController(cameraControllerBuilder.buildStaticCameraController(camera,
				OVERVIEW_POSITION, OVERVIEW_LOOK_AT));
		GameState deadCameraGameState = new PlayingGameState("deadCamera", renderer, deadCameraNode);
		deadCameraGameState.setActive(true);

		GameStateNode<GameState> notAliveGameState = new GameStateNode<GameState>("notAlive");
		notAliveGameState.attachChild(playingGameState);
		notAliveGameState.attachChild(shadowsGameState);
		notAliveGameState.attachChild(deadCameraGameState);

		// The controller receives five separate states, but neither the alive nor the not-alive
		// node.
		InGameKeyboardController keyboardController = new InGameKeyboardController();
		keyboardController.setPauseKey(KeyInput.KEY_P);
		keyboardController.setQuitKey(KeyInput.KEY_ESCAPE);
		keyboardController.initActions();
		keyboardController.initKeys();
		keyboardController.setPlayingGameState(playingGameState);
		keyboardController.setCamerasGameState(camerasGameState);
		keyboardController.setPauseGameState(pauseGameState);
		keyboardController.setShadowsGameState(shadowsGameState);
		keyboardController.setHudGameState(hudGameState);

		// Named with match.getId(): MainGameProcess.startGame and TestGame find it by that name
		// among the manager's children and cast it, so both the name and the type must stay as
		// they are.
		PlayingMatchGameState playingMatchGameState = new PlayingMatchGameState(match.getId());
		playingMatchGameState.setMatch(match);
		playingMatchGameState.setAliveGameState(aliveGameState);
		playingMatchGameState.setNotAliveGameState(notAliveGameState);
		playingMatchGameState.attachChild(aliveGameState);
		playingMatchGameState.attachChild(notAliveGameState);
		playingMatchGameState.setKeyboardController(keyboardController);

		// Runs with the scene's controllers in the playing state.
		sceneNode.addController(new ControllerFactory().buildRespawnCreaturesGameState(match, sceneLoader,
				userViewFactory, userControllerFactory));

		return playingMatchGameState;
	}

	/**
	 * The radar in the top right corner of the screen, updated and drawn in the ortho queue.
	 */
	private GameState createHudGameState(Match match, CharacterNode splinkNode) {
		// The HUD node is unlit, never culled and in the ortho queue; updateRenderState runs after
		// the radar is attached so that these states reach the radar node too.
		Node hudNode = new Node("hud");
		hudNode.setRenderQueueMode(Renderer.QUEUE_ORTHO);
		hudNode.setLightCombineMode(Spatial.LightCombineMode.Off);
		hudNode.setCullHint(Spatial.CullHint.Never);

		Node radarNode = new Node("radar");
		RadarController radarController = new RadarController(match.getScene(), renderer, splinkNode, radarNode,
				RADAR_SCALE);
		// The radar centre sits radius + 10 pixels in from the right and top edges; if
		// getRadarRadius gave 80 on a 640 by 480 screen, margin would be 90 and the centre (550,
		// 390).
		float margin = radarController.getRadarRadius() + 10;
		radarNode.setLocalTranslation(new Vector3f(renderer.getWidth() - margin, renderer.getHeight() - margin, 0));
		hudNode.attachChild(radarNode);
		hudNode.addController(radarController);
		hudNode.updateRenderState();

		// Updating and drawing the same HUD node are two separate states, both switched on; the
		// returned node itself is activated by the caller.
		GameStateNode<GameState> hudGameState = new GameStateNode<GameState>("hud");
		GameState hudUpdate = new PlayingGameState("hudUpdate", renderer, hudNode);
		GameState hudRender = new RenderGameState(renderer, hudNode);
		hudGameState.attachChild(hudUpdate);
		hudGameState.attachChild(hudRender);
		activate(hudUpdate, hudRender);
		return hudGameState;
	}

	private void activate(GameState... gameStates) {
		for (GameState gameState : gameStates) {
			gameState.setActive(true);
		}
	}

}
