package com.lorvalia.splinks.logic.controllers.hud;

import com.jme.math.Quaternion;
import com.jme.math.Vector2f;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;
import com.jme.scene.Controller;
import com.jme.scene.Node;
import com.jme.scene.shape.Disk;
import com.jme.scene.state.BlendState;
import com.lorvalia.splinks.logic.Creature;
import com.lorvalia.splinks.logic.Scene;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.scene.CharacterObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mirrors the scene's splinks and creatures as disks on the radar node. Disks are created for the
 * characters present at construction, then kept in sync through the CharacterObserver callbacks.
 */
public class RadarController extends Controller implements CharacterObserver {

    private static final long serialVersionUID = 1L;

    /** The nodes containing the splinks and creatures disks */
    private final Node radarNode, splinksNode, creaturesNode;

    private final Scene scene;
    private final Renderer renderer;

    /** Scale of the radar disk representation */
    private float scale;

    private final CharacterNode mySplinkCharacterNode;

    private final float radarRadius;
    
    /** Radius of the disks representing the splinks */
    private final float splinkDiskRadius = 3f;

    /** Radius of the disks representing the creatures */
    private final float creatureDiskRadius = 5f;

    private final Map<CharacterNode, Disk> creaturesDiskMap;
    private final Map<CharacterNode, Disk> splinksDiskMap;

    /**
     * Constructor
     * @param scene The scene with the splinks and creatures to render
     * @param playerSplinkNode The CharacterNode representing the player splink
     * @param radarNode The Node that will hold the generated disks
     * @param scale The scale for the radar rendering
     */
    public RadarController(Scene scene, Renderer renderer,
    		CharacterNode playerSplinkNode, Node radarNode, float scale) {
    	
    	this.scene = scene;
    	this.scale = scale;
        this.radarNode = radarNode;
        this.mySplinkCharacterNode = playerSplinkNode;
        this.renderer = renderer;

        // The maps must exist before createCreatureDisks and createSplinkDisks run, because those
        // fill them through updateAdd.
        creaturesDiskMap = new HashMap<CharacterNode, Disk>();
        splinksDiskMap = new HashMap<CharacterNode, Disk>();
        // The radar radius is fixed at construction. For example, scale 0.5 gives 0.5 * 350 / 2 =
        // 87.5.
        radarRadius = scale * 350 / 2;

        splinksNode = new Node("SplinksNode");
        creaturesNode = new Node("CreaturesNode");

        radarNode.attachChild(creaturesNode);
        radarNode.attachChild(splinksNode);

        createRadarDisk();
        createCreatureDisks();
        createSplinkDisks();

        // Registered after the initial fill. Characters added or removed later arrive through
        // updateAdd and updateRemove.
        scene.addCharacterObserver(this);
    }

    /**
     * Updates the position of a disk in the radar node given the position of
     * a character.
     * @param disk The disk to set the position of
     * @param worldPosition The world position of the character that the disk
     *  represents
     */
    private void setDiskPosition(Disk disk, Vector3f worldPosition,
    		Quaternion worldRotation) {
    	
        Vector3f loc = new Vector3f();

        /* X is negated and Z is used as Y, the Y coordinate is ignored,
         * in order to compensate the rotation at the end of update method
         * (radar image rotated in order to face "up" the same
         * direction as the player) */
        loc.setX(-worldPosition.getX());
        loc.setY(worldPosition.getZ());
        // multLocal scales all three components, but Z is zeroed just after. For example, world
        // (2, 5, 7) at scale 0.5 becomes (-1, 3.5, 0).
        loc.multLocal(scale);
        loc.setZ(0);
        disk.setLocalTranslation(loc);

        disk.updateRenderState();
    }

    private Disk addCharacterDisk(String name, Vector3f worldPosition,
            float dotRadius, ColorRGBA color, boolean hasArrow, Node containerNode) {

        // The disk uses 10 shell and 10 radial samples, with dotRadius as its radius.
        Disk characterDisk = new Disk(name, 10, 10, dotRadius);

        characterDisk.setSolidColor(color);
        // The position is set before attaching, so the disk never shows at the origin.
        setDiskPosition(characterDisk, worldPosition, null);
        containerNode.attachChild(characterDisk);

        return characterDisk;
    }

    private void removeCharacterDisk(Disk disk, Node node) {
        node.detachChild(disk);
    }

    /**
     * Creates the black disk representing the radar itself
     */
    private void createRadarDisk() {

        BlendState alphaState = renderer.createBlendState();
        alphaState.setBlendEnabled(true);
        alphaState.setSourceFunction(BlendState.SourceFunction.SourceAlpha);
        alphaState.setDestinationFunction(
                BlendState.DestinationFunction.OneMinusSourceAlpha);
        alphaState.setTestEnabled(true);
        alphaState.setTestFunction(BlendState.TestFunction.GreaterThan);
        alphaState.setEnabled(true);

        Disk disk = new Disk("radarDisk", 50, 50, radarRadius);
        disk.setRenderState(alphaState);
        // Alpha 0.2 with the blend state above draws a translucent black background.
        disk.setSolidColor(new ColorRGBA(0, 0, 0, 0.2f));

        radarNode.attachChild(disk);
        // Needed so the blend state on the newly attached disk takes effect.
        radarNode.updateRenderState();
    }

    /**
     * Creates the disks representing the splinks
     */
    private void createSplinkDisks() {
        List<CharacterNode> splinks = scene.getSplinks();

        for (CharacterNode splink : splinks) {
        	updateAdd(splink);
        }
    }

    /**
     * Creates the disks representing the creatures
     */
    private void createCreatureDisks() {
        List<CharacterNode> creatures = scene.getCreatures(true, null);

        for (CharacterNode creature : creatures) {
            updateAdd(creature);
        }
    }

    /**
     * Updates the radar disk.
     */
    @Override
    public void update(float time) {
        // Disk positions follow each character's local translation on every frame.
        Set<CharacterNode> characterNodeSet = creaturesDiskMap.keySet();
        for (CharacterNode characterNode : characterNodeSet) {
            setDiskPosition(creaturesDiskMap.get(characterNode),
                    characterNode.getLocalTranslation(),
                    characterNode.getLocalRotation());
        }

        characterNodeSet = splinksDiskMap.keySet();
        for (CharacterNode characterNode : characterNodeSet) {
            setDiskPosition(splinksDiskMap.get(characterNode),
                    characterNode.getLocalTranslation(),
                    characterNode.getLocalRotation());
        }

        /* Compensate the camera rotation using the camera left vector */
        Vector3f cam3f = renderer.getCamera().getLeft();
        // The camera left vector is projected onto the XZ plane. Its signed angle from (1, 0)
        // becomes the radar rotation around Z. For example, a left vector (0, 0, 1) gives a
        // quarter turn.
        Vector2f cam2f = new Vector2f(cam3f.getX(), cam3f.getZ());
        Vector2f ejeX = new Vector2f(1, 0);
        Quaternion q = new Quaternion();
        q.fromAngleAxis(ejeX.angleBetween(cam2f), new Vector3f(0, 0, 1));
        radarNode.setLocalRotation(q);
    }

    /**
     * Returns the radar radius in pixels
     * @return radarRadius in pixels
     */
	public float getRadarRadius() {
		return radarRadius;
	}

	/**
	 * Returns the scale used to represent the radar in pixels
	 * when the radar disk has 1 as radius
	 * @return scale
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * Sets the scale used to represent the radar in pixels
	 * when the radar disk has 1 as radius
	 * @param scale
	 */
	public void setScale(float scale) {
		// Disk positions use the new scale from the next update. radarRadius keeps the value
		// computed from the constructor's scale.
		this.scale = scale;
	}

	public Node getRadarNode() {
		return radarNode;
	}
	
	@Override
	public void updateAdd(CharacterNode characterNode) {

        ColorRGBA color = ColorRGBA.white;
        if (characterNode.getCharacter() instanceof Splink) {
        	if (characterNode != mySplinkCharacterNode) {
                color = ColorRGBA.red;
            } else {
                color = ColorRGBA.green;
            }

            Disk disk = addCharacterDisk(
                    characterNode.getName(),
                    characterNode.getLocalTranslation(),
                    splinkDiskRadius, color, false, splinksNode);

            splinksDiskMap.put(characterNode, disk);

        } else {
            if (characterNode.getCharacter() instanceof Creature) {
                color = ColorRGBA.white;

                Disk disk = addCharacterDisk(
                        characterNode.getName(),
                        characterNode.getLocalTranslation(),
                        creatureDiskRadius, color, false, creaturesNode);
                creaturesDiskMap.put(characterNode, disk);
            }
        }
	}

	@Override
	public void updateRemove(CharacterNode characterNode) {

		Disk disk = null;
        if (characterNode.getCharacter() instanceof Splink) {
            disk = splinksDiskMap.get(characterNode);
            splinksDiskMap.remove(characterNode);
            removeCharacterDisk(disk, splinksNode);
        } else {
            if (characterNode.getCharacter() instanceof Creature) {

            	disk = creaturesDiskMap.get(characterNode);
                creaturesDiskMap.remove(characterNode);
                removeCharacterDisk(disk, creaturesNode);
            }
        }
	}
}
