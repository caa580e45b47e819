/*
 * Builds a playable match. load creates a scene root, attaches a skybox, the stadium, the terrain
 * and lights, then one character node per descriptor, and returns the Match, or null if any step
 * throws. Each loader instance keeps state across these calls: rootNode, the terrainBlock used to
 * place characters on the ground, and one collision space that holds the stadium's boundary circle
 * and every character's circle. createSplink and createCreature load an MD5 model with its
 * animations, wrap it in a character node with components, set it on the terrain, and attach a
 * state machine and a chain of controllers. Terrain must be loaded before any character is
 * created.
 */
package com.lorvalia.splinks.scene;

import com.jme.bounding.BoundingSphere;
import com.jme.light.DirectionalLight;
import com.jme.light.PointLight;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;
import com.jme.scene.Controller;
import com.jme.scene.Node;
import com.jme.scene.Skybox;
import com.jme.scene.Spatial;
import com.jme.scene.state.LightState;
import com.jme.scene.state.ZBufferState;
import com.jme.system.DisplaySystem;
import com.jmex.terrain.TerrainBlock;
import com.model.md5.MD5Node;
import com.model.md5.controller.MD5Controller;
import com.lorvalia.splinks.CreatureFactory;
import com.lorvalia.splinks.SplinkFactory;
import com.lorvalia.splinks.actions.game.HitAction;
import com.lorvalia.splinks.collisions.BoundingCircle;
import com.lorvalia.splinks.collisions.CollisionDetectionImpl;
import com.lorvalia.splinks.collisions.CollisionSpace;
import com.lorvalia.splinks.collisions.CollisionSpaceImpl;
import com.lorvalia.splinks.controllers.CharacterController;
import com.lorvalia.splinks.controllers.CreatureController;
import com.lorvalia.splinks.controllers.SkyboxController;
import com.lorvalia.splinks.controllers.SplinkController;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.components.Component;
import com.lorvalia.splinks.logic.components.ComponentFactory;
import com.lorvalia.splinks.logic.components.ComponentFactoryImpl;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.states.DynamicStateMachineBuilder;
import com.lorvalia.splinks.logic.states.StateMachine;
import com.lorvalia.splinks.scene.descriptors.CreatureDescriptor;
import com.lorvalia.splinks.scene.descriptors.SceneDescriptor;
import com.lorvalia.splinks.scene.descriptors.SplinkDescriptor;
import com.lorvalia.splinks.scene.loader.SkyboxLoader;
import com.lorvalia.splinks.scene.loader.SkyboxLoaderImpl;
import com.utils.MD5ModelLoader;
import com.utils.ModelManager;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Loads the scene data from a certain source and creates splinks.
 *
 */
public class SceneLoaderDefaultImpl implements SceneLoader {

	private static final Logger logger = Logger.getLogger(SceneLoaderDefaultImpl.class);

	private TerrainLoader terrainLoader;
	private StadiumLoader stadiumLoader;
	private ModelManager modelManager;
	private MD5ModelLoader md5ModelLoader;
	private SplinkFactory splinkFactory;
	private CreatureFactory creatureFactory;

	/**
	 * Scene root that every loaded node is attached to. It is set by load or createTerrain and
	 * must be set before any other load or create method runs.
	 */
	private Node rootNode;
	/**
	 * Ground block found after terrain loading. createSplink and createCreature read spawn heights
	 * from it and pass it to the controller builders, so it must be non-null before characters are
	 * created.
	 */
	private TerrainBlock terrainBlock;

	/**
	 * One space per loader instance. The stadium circle and every circle added by the two
	 * controller factories go here, so each character's collision detection works against all of
	 * them.
	 */
	private final CollisionSpace collisionSpace = new CollisionSpaceImpl();

	public void setTerrainLoader(TerrainLoader terrainLoader) {
		this.terrainLoader = terrainLoader;
	}

	public void setStadiumLoader(StadiumLoader stadiumLoader) {
		this.stadiumLoader = stadiumLoader;
	}

	public void setSplinkFactory(SplinkFactory splinkFactory) {
		this.splinkFactory = splinkFactory;
	}

	public void setCreatureFactory(CreatureFactory creatureFactory) {
		this.creatureFactory = creatureFactory;
	}

	public TerrainLoader getTerrainLoader() {
		return terrainLoader;
	}

	public StadiumLoader getStadiumLoader() {
		return stadiumLoader;
	}

	public ModelManager getModelManager() {
		return modelManager;
	}

	public SplinkFactory getSplinkFactory() {
		return splinkFactory;
	}

	public CreatureFactory getCreatureFactory() {
		return creatureFactory;
	}

	public void setModelManager(ModelManager modelManager) {
		this.modelManager = modelManager;
	}

	public void setMd5ModelLoader(MD5ModelLoader md5ModelLoader) {
		this.md5ModelLoader = md5ModelLoader;
	}

	/**
	 * Returns a fresh factory on every call; protected so subclasses can supply another one.
	 */
	protected ComponentFactory getComponentFactory() {
		return new ComponentFactoryImpl();
	}

	/**
	 * Builds a splink's collision setup and controller chain. A radius-1 circle named with the
	 * character id is stored on the node and added to the shared collision space. A collision
	 * detector is seeded with the node's current position, and a state machine is built from a
	 * ControllerBuilderImpl that shares the same node, model, root, detector and terrain.
	 */
	private CharacterController createSplinkCharacterController(Match match, CharacterSpec splinkSpec) {
		final CharacterNode characterNode = splinkSpec.getCharacterNode();
		final Spatial modelNode = splinkSpec.getModelNode();

		final BoundingCircle bounding = new BoundingCircle(0, 0, 1);
		bounding.setName(characterNode.getCharacter().getId());

		characterNode.setBounding(bounding);

		collisionSpace.addBounding(bounding);

		final CollisionDetectionImpl collisionDetection = new CollisionDetectionImpl();
		collisionDetection.setBounding(bounding);
		collisionDetection.setCollisionSpace(collisionSpace);
		// Runs after locateCharacter has placed the node, so the detector starts from the spawn
		// point rather than the origin.
		collisionDetection.update(characterNode.getLocalTranslation());

		ControllerBuilderImpl controllerBuilder = new ControllerBuilderImpl(
						match, characterNode, modelNode, rootNode, collisionDetection, terrainBlock);

		DynamicStateMachineBuilder stateMachineBuilder = new DynamicStateMachineBuilder(controllerBuilder);
		StateMachine stateMachine = stateMachineBuilder.buildSplinkStateMachine(match, splinkSpec);

		// Controllers are added to the node in the sequence below. The splink controller comes
		// after the move, possession, gravity, route and animation controllers and before the
		// unpossess controller.
		CharacterController characterController = new SplinkController(match, stateMachine, characterNode);
		characterNode.addController(controllerBuilder.getCharacterMoveController());
		characterNode.addController(controllerBuilder.getGoingToPossessController());
		characterNode.addController(controllerBuilder.getDecreasePossessionEnergyController());
		characterNode.addController(controllerBuilder.getRecoverPossessionEnergyController());
		characterNode.addController(controllerBuilder.getLocatePossessingController());
		characterNode.addController(controllerBuilder.getGravityController());
		characterNode.addController(controllerBuilder.getRouteCharacterController());
		characterNode.addController(controllerBuilder.getSplinkAnimationController());
		characterNode.addController(characterController);
		characterNode.addController(controllerBuilder.getUnpossessController());

		return characterController;
	}

	/**
	 * Same construction as the splink variant, but with a 3.6-radius circle, a creature state
	 * machine and a shorter chain: move, gravity, route and creature animation controllers, then
	 * the CreatureController last.
	 */
	private CharacterController createCreatureCharacterController(Match match, CharacterSpec creatureSpec) {
		final CharacterNode characterNode = creatureSpec.getCharacterNode();
		final Spatial modelNode = creatureSpec.getModelNode();

		BoundingCircle bounding = new BoundingCircle(0, 0, 3.6f);
		bounding.setName(characterNode.getCharacter().getId());

		characterNode.setBounding(bounding);

		collisionSpace.addBounding(bounding);

		final CollisionDetectionImpl collisionDetection = new CollisionDetectionImpl();
		collisionDetection.setBounding(bounding);
		collisionDetection.setCollisionSpace(collisionSpace);
		collisionDetection.update(characterNode.getLocalTranslation());

		ControllerBuilder controllerBuilder = new ControllerBuilderImpl(
						match, characterNode, modelNode, rootNode, collisionDetection, terrainBlock);

		DynamicStateMachineBuilder stateMachineBuilder = new DynamicStateMachineBuilder(controllerBuilder);
		StateMachine stateMachine = stateMachineBuilder.buildCreatureStateMachine(match, creatureSpec);

		CreatureController creatureController = new CreatureController(match, stateMachine, creatureSpec.getCharacterNode());
		characterNode.addController(controllerBuilder.getCharacterMoveController());
		characterNode.addController(controllerBuilder.getGravityController());
		characterNode.addController(controllerBuilder.getRouteCharacterController());
		characterNode.addController(controllerBuilder.getCreatureAnimationController());

		characterNode.addController(creatureController);

		return creatureController;
	}

	/**
	 * Attaches one light state to the root. It holds two directional lights and a point light 500
	 * units above the origin, all flagged as shadow casters, plus a global ambient of 0.6 grey.
	 */
	@Override
	public void loadLight(Node rootNode, Renderer renderer) {
		LightState lightState = renderer.createLightState();
		lightState.setEnabled(true);
		DirectionalLight dr = new DirectionalLight();
		dr.setEnabled(true);
		dr.setDiffuse(new ColorRGBA(1.0f, 1.0f, 1.0f, 1.0f));
		dr.setAmbient(new ColorRGBA(0.2f, 0.2f, 0.2f, 0.3f));
		// normalizeLocal scales the vector to unit length in place: (0.5, -0.4, 0) has length
		// about 0.64, giving roughly (0.78, -0.62, 0).
		dr.setDirection(new Vector3f( 0.5f, -0.4f, 0).normalizeLocal());
		dr.setShadowCaster(true);
      PointLight pl = new PointLight();
    	pl.setEnabled(true);
    	pl.setDiffuse(new ColorRGBA(0.7f, 0.7f, 0.7f, 1));
      pl.setAmbient(new ColorRGBA(0.25f, 0.25f, 0.25f, 0.25f));
      pl.setLocation(new Vector3f(0, 500, 0));
    	pl.setShadowCaster(true);
		DirectionalLight dr2 = new DirectionalLight();
		dr2.setEnabled(true);
		dr2.setDiffuse(new ColorRGBA(1.0f, 1.0f, 1.0f, 1.0f));
		dr2.setAmbient(new ColorRGBA(0.2f, 0.2f, 0.2f, 0.4f));
		dr2.setDirection(new Vector3f(-0.2f, -0.3f, 0.2f).normalizeLocal());
		dr2.setShadowCaster(true);
		lightState.attach(dr);
		lightState.attach(dr2);
      lightState.attach(pl);
		lightState.setGlobalAmbient(new ColorRGBA(0.6f, 0.6f, 0.6f, 1));
		rootNode.setRenderState(lightState);
		// Spreads the light state to nodes already under the root. Characters attached later call
		// updateRenderState on their own model nodes for the same reason.
		rootNode.updateRenderState();
	}

	/**
	 * Attaches the default terrain, then searches the root for a child named "midpoint block" and
	 * casts it to TerrainBlock. If no child has that name, terrainBlock stays null, and character
	 * creation depends on it.
	 */
	protected void loadTerrain() throws IOException {
		Node terrainNode = terrainLoader.createDefaultTerrain();
		rootNode.attachChild(terrainNode);
		terrainBlock = ((TerrainBlock) rootNode.getChild("midpoint block"));
	}

	/**
	 * Loads "estadio.obj" through the model manager, lets the stadium loader build the stadium
	 * node from it, attaches that node to the root and records it on the scene.
	 */
	public void loadStadium(Scene scene) throws IOException {
		Node stadiumModel = loadModelNode("estadio.obj");
		Node stadiumNode = stadiumLoader.createDefaultStadium(stadiumModel);
		rootNode.attachChild(stadiumNode);
		scene.setStadiumNode(stadiumNode);

		// Insert the stadium bounding in the collision space.
		collisionSpace.addBounding(new BoundingCircle("stadium", 0, 0, 160, true));
	}

	/**
	 * Moves the node to location and lifts it onto the ground. A finite height above 1 sets Y to
	 * height + 1 (12.3 gives 13.3). A finite height of 1 or less sets Y to 5. An infinite or NaN
	 * height keeps the Y given in location.
	 */
	private void locateCharacter(Node player, Vector3f location, float characterMinHeight) {
		player.getLocalTranslation().set(location);

		if (!Float.isInfinite(characterMinHeight) && !Float.isNaN(characterMinHeight)) {
			if (characterMinHeight > 1) {
				player.getLocalTranslation().setY(characterMinHeight + 1);
			} else {
            player.getLocalTranslation().setY(5);
			}
		}
      // Refreshes the world transforms so the new position is already reflected before the next
      // scene update.
      player.updateWorldVectors();
   }

	/**
	 * Assembles a creature. The main model gets three helper box models as dependents, and the
	 * creature and its node come from the creature factory. The body box becomes the collision
	 * bound, and attack, stomp and health components are added. The node is then placed on the
	 * terrain and attached to the root, and its controllers are built last. The returned spec
	 * carries the node, the model and the creature controller.
	 */
	public CharacterSpec createCreature(Match match, String name, Vector3f location, float scale) throws IOException {
		final MD5Node creatureModelNode = loadCreatureModel();
		final MD5Node punchAttackBoxNode = loadMD5ModelNode("attackBox");
		final MD5Node footAttackBoxNode = loadMD5ModelNode("foot_attackBox");
		final MD5Node bodyBoxNode = loadMD5ModelNode("punchedBox");

		// The helper boxes are never drawn and ignore lighting.
		punchAttackBoxNode.setCullHint(Spatial.CullHint.Always);
		punchAttackBoxNode.setLightCombineMode(Spatial.LightCombineMode.Off);
		footAttackBoxNode.setCullHint(Spatial.CullHint.Always);
		footAttackBoxNode.setLightCombineMode(Spatial.LightCombineMode.Off);
		bodyBoxNode.setCullHint(Spatial.CullHint.Always);
		bodyBoxNode.setLightCombineMode(Spatial.LightCombineMode.Off);

		creatureModelNode.attachDependent(punchAttackBoxNode);
		creatureModelNode.attachDependent(footAttackBoxNode);
		creatureModelNode.attachDependent(bodyBoxNode);
		creatureModelNode.setLocalScale(scale);

		com.lorvalia.splinks.logic.Character creature = creatureFactory.createDefaultCreature();
		creature.setId(name);
		CharacterNode creatureNode = creatureFactory.createCreatureNode(name, creatureModelNode, creature);

		creatureNode.setCollisionBound(bodyBoxNode);
		// A bounding sphere is fitted to the body box before the creature node recomputes its own
		// bound.
		bodyBoxNode.setModelBound(new BoundingSphere());
      bodyBoxNode.updateModelBound();
		creatureNode.updateModelBound();

		// The punch attack is tied to the punch box model, while the stomp is a disk attack with
		// range 10. Both pass 15 and are stored under the keys "attack" and "stomp".
		Component punchAttackComponent = getComponentFactory().buildBoundingAttackComponent(15, HitAction.AttackType.Normal, punchAttackBoxNode);
		float stompRange = 10f;
		Component stompAttackComponent = getComponentFactory().buildDiskAttackComponent(15, HitAction.AttackType.Stomp, stompRange);
		creature.addComponent("attack", punchAttackComponent);
		creature.addComponent("stomp", stompAttackComponent);

		Component hitPointsComponent = getComponentFactory().buildHitPointsComponent(creature);
		creature.addComponent("health", hitPointsComponent);

		// Needs terrainBlock to be loaded; the height under the spawn point decides the final Y.
		locateCharacter(creatureNode, location, terrainBlock.getHeightFromWorld(location));

		rootNode.attachChild(creatureNode);

		CharacterSpec characterSpec = new CharacterSpec(creatureNode, creatureModelNode);
		CharacterController characterController = createCreatureCharacterController(match, characterSpec);
		characterSpec.setActionHandlerController(characterController);

		// Pulls the root's light state, attached earlier by loadLight during load, onto the newly
		// attached model.
		creatureModelNode.updateRenderState();

		return characterSpec;
	}

	/**
	 * Each animation is registered on controller 0 of the loaded MD5 node, which the cast requires
	 * to be an MD5Controller.
	 */
	private MD5Node loadCreatureModel() throws IOException {
		MD5Node creatureModelNode = loadMD5ModelNode("bicho");
		md5ModelLoader.loadAnimation("bicho_walk", (MD5Controller) creatureModelNode.getController(0));
		md5ModelLoader.loadAnimation("bicho_die", (MD5Controller) creatureModelNode.getController(0));
		md5ModelLoader.loadAnimation("bicho_idle", (MD5Controller) creatureModelNode.getController(0));
		md5ModelLoader.loadAnimation("bicho_attack", (MD5Controller) creatureModelNode.getController(0));
		md5ModelLoader.loadAnimation("bicho_attacked", (MD5Controller) creatureModelNode.getController(0));
		md5ModelLoader.loadAnimation("bicho_foot_attack", (MD5Controller) creatureModelNode.getController(0));
		return creatureModelNode;
	}

	/**
	 * Same flow as createCreature without helper boxes. The splink gets a null attack component, a
	 * health component and the controller chain from createSplinkCharacterController.
	 */
	public CharacterSpec createSplink(Match match, String name, Vector3f location, float scale) throws IOException {

		final MD5Node splinkModelNode = loadMD5ModelNode("splink");
		md5ModelLoader.loadAnimation("splink_walk", (MD5Controller) splinkModelNode.getController(0));
		md5ModelLoader.loadAnimation("splink_idle", (MD5Controller) splinkModelNode.getController(0));
		md5ModelLoader.loadAnimation("splink_jump", (MD5Controller) splinkModelNode.getController(0));
		md5ModelLoader.loadAnimation("splink_goingToPosses", (MD5Controller) splinkModelNode.getController(0));
		md5ModelLoader.loadAnimation("splink_die", (MD5Controller) splinkModelNode.getController(0));
		md5ModelLoader.loadAnimation("splink_attacked", (MD5Controller) splinkModelNode.getController(0));
		splinkModelNode.setLocalScale(scale);

		Splink splink = splinkFactory.createDefaultSplink();
		splink.setId(name);
		CharacterNode splinkNode = splinkFactory.createSplinkNode(name, splinkModelNode, splink);

		Component attackComponent = getComponentFactory().buildNullAttackComponent();
		splink.addComponent("attack", attackComponent);

		Component hitPointsComponent = getComponentFactory().buildHitPointsComponent(splink);
		splink.addComponent("health", hitPointsComponent);

		locateCharacter(splinkNode, location, terrainBlock.getHeightFromWorld(location));

		rootNode.attachChild(splinkNode);

		CharacterSpec characterSpec = new CharacterSpec(splinkNode, splinkModelNode);
		CharacterController characterController = createSplinkCharacterController(match, characterSpec);
		characterSpec.setActionHandlerController(characterController);

		splinkModelNode.updateRenderState();

		return characterSpec;
	}

	private Node loadModelNode(String modelName) throws IOException {
		return modelManager.loadModel(modelName);
	}

	private MD5Node loadMD5ModelNode(String modelName) throws IOException {
		return md5ModelLoader.loadModelMesh(modelName);
	}

	/**
	 * Overload with a fixed creature model scale of 0.5.
	 */
	@Override
	public CharacterSpec createCreature(Match match, String name, Vector3f location) throws IOException {
		return createCreature(match, name, location, 0.5f);
	}

	/**
	 * Overload with a fixed splink model scale of 0.7.
	 */
	@Override
	public CharacterSpec createSplink(Match match, String name, Vector3f location) throws IOException {
		return createSplink(match, name, location, 0.7f);
	}

	/**
	 * Loads terrain into a caller's root node without going through load. That node replaces
	 * rootNode for later calls on this loader.
	 */
	@Override
	public void createTerrain(Node rootNode) throws IOException {
		this.rootNode = rootNode;
		loadTerrain();
	}

	/**
	 * Returns a new skybox loader reading from "assets/skyboxes/"; protected so subclasses can
	 * change the source.
	 */
	protected SkyboxLoader getSkyboxLoader() {

		SkyboxLoaderImpl skyboxLoader = new SkyboxLoaderImpl();
		skyboxLoader.setBasePath("assets/skyboxes/");

		return skyboxLoader;
	}

	/* (non-Javadoc)
	 * @see com.lorvalia.splinks.scene.SceneLoader#load(java.lang.String, com.lorvalia.splinks.scene.descriptors.SceneDescriptor, java.util.List)
	 */
	@Override
	public Match load(String matchId, SceneDescriptor sceneDescriptor, List<String> players) {

		// Order matters here. rootNode must come from the new scene before anything is attached.
		// Terrain must precede the characters, because placement and the controller builders read
		// terrainBlock. Lights precede the characters, which is why each character refreshes its
		// own render state. Any exception is logged and null is returned, and nodes already
		// attached stay in place.
		try {
			Scene scene = createScene(sceneDescriptor);
			rootNode = scene.getNode();

			Renderer renderer = getRenderer();

			loadSkybox(renderer);

			Match match = new Match();
			match.setId(matchId);
			match.setScene(scene);
			match.setPlayers(players);

			loadStadium(scene);

			loadTerrain();

			loadLight(rootNode, renderer);

			// Splinks are loaded before creatures, so they are added first to the match and to the
			// collision space.
			loadSplinks(sceneDescriptor, scene, players, match);

			loadCreatures(sceneDescriptor, scene, match);

			return match;

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return null;
	}

	/**
	 * The scene gets the descriptor's id and a fresh root node named "scene-root".
	 */
	protected Scene createScene(SceneDescriptor sceneDescriptor) {
		Scene scene = new Scene();
		scene.setId(sceneDescriptor.getId());
		scene.setNode(new Node("scene-root"));
		return scene;
	}

	/**
	 * Takes the renderer from the global display system; protected so subclasses can supply
	 * another.
	 */
	protected Renderer getRenderer() {
		return DisplaySystem.getDisplaySystem().getRenderer();
	}

	/**
	 * Attaches the skybox "skybox1" with size (10, 10, 10) and disables depth buffering on it so
	 * it does not hide other geometry. It also adds to the root a SkyboxController that is given
	 * the renderer's camera.
	 */
	private void loadSkybox(Renderer renderer) {
		final String name = "skybox1";
		Skybox skybox = getSkyboxLoader().loadSkybox(name, new Vector3f(10, 10, 10));
		rootNode.attachChild(skybox);
		ZBufferState zBufferState = renderer.createZBufferState();
		zBufferState.setEnabled(false);
		skybox.setRenderState(zBufferState);
		Controller skyboxController = new SkyboxController(skybox, renderer.getCamera());
		skyboxController.setActive(true);
		rootNode.addController(skyboxController);
	}

	/**
	 * Creates a creature for every creature descriptor, using the creature id as its name. Each
	 * spec is registered with the match and each node with the scene.
	 */
	private void loadCreatures(SceneDescriptor sceneDescriptor, Scene scene, Match match) throws IOException {
		List<CreatureDescriptor> creatureDescriptors = sceneDescriptor.getCreatureDescriptors();
		for (CreatureDescriptor creatureDescriptor : creatureDescriptors) {
			CharacterSpec characterSpec = createCreature(match, creatureDescriptor.getCreature().getId(), creatureDescriptor.getStartPosition());

			match.addCharacterSpec(characterSpec);
			scene.addCharacterNode(creatureDescriptor.getCreature(), characterSpec.getCharacterNode());
		}
	}


   /**
    * Only splinks whose id appears in players are created; other descriptors are skipped, so an
    * empty players list yields no splinks. players must not be null.
    */
   private void loadSplinks(SceneDescriptor sceneDescriptor, Scene scene, List<String> players, Match match) throws IOException {
		List<SplinkDescriptor> splinkDescriptors = sceneDescriptor.getSplinkDescriptors();
		for (SplinkDescriptor splinkDescriptor : splinkDescriptors) {
			final String splinkId = splinkDescriptor.getSplink().getId();

			if (players.contains(splinkId)) {
				CharacterSpec characterSpec = createSplink(match, splinkId, splinkDescriptor.getStartPosition());

				match.addCharacterSpec(characterSpec);
				scene.addCharacterNode(splinkDescriptor.getSplink(), characterSpec.getCharacterNode());
			}
		}
	}
}
