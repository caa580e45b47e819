/*
 * Builds the floating status bars over characters, the player's HUD health and energy bars, and
 * the local player's input controllers for a match. Each floating bar is a quad hung under its own
 * billboard node in the scene, while each HUD bar is a pair of flat quads on the HUD node. In both
 * cases a status controller pairs a view wrapping the quad with the character, and that controller
 * is registered on the scene or HUD node. Factories come from protected getters, and the layout
 * fields can be replaced through the setters before any create call.
 */
package com.lorvalia.splinks.user.controllers;

import com.jme.bounding.BoundingBox;
import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Quad;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.controllers.KeyboardSplinkController;
import com.lorvalia.splinks.logic.Character;
import com.lorvalia.splinks.logic.Match;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.nodes.NodeFactory;
import com.lorvalia.splinks.logic.nodes.NodeFactoryImpl;
import com.lorvalia.splinks.scene.CharacterSpec;
import com.lorvalia.splinks.user.view.BarViewSpecification;
import com.lorvalia.splinks.user.view.CharacterStatusController;
import com.lorvalia.splinks.user.view.SplinkStatusController;
import com.lorvalia.splinks.user.view.View;
import com.lorvalia.splinks.user.view.ViewFactory;
import com.lorvalia.splinks.user.view.ViewFactoryImpl;
import com.utils.ShapeFactory;
import com.utils.ShapeFactoryImpl;

public class UserControllerBuilderImpl implements UserControllerBuilder {

    /**
     * Each factory getter builds a fresh instance on every call, so create calls share no factory
     * state; a subclass can override a getter to supply another factory.
     */
    protected UserControllerFactory getUserControllerFactory() {
        return new UserControllerFactoryImpl();
    }

    protected ViewFactory getUserViewFactory() {
        return new ViewFactoryImpl();
    }

    protected ShapeFactory getShapeFactory() {
        return new ShapeFactoryImpl();
    }

    protected NodeFactory getNodeFactory() {
        return new NodeFactoryImpl();
    }

    public void setHealthSpecification(BarViewSpecification healthSpecification) {
        this.healthSpecification = healthSpecification;
    }

    public void setEnergySpecification(BarViewSpecification energySpecification) {
        this.energySpecification = energySpecification;
    }

    public void setSplinkBarDeltaY(Vector3f splinkBarDeltaY) {
        this.splinkBarDeltaY = splinkBarDeltaY;
    }

    public void setCreatureBarDeltaY(Vector3f creatureBarDeltaY) {
        this.creatureBarDeltaY = creatureBarDeltaY;
    }

    /**
     * These are screen positions for the HUD bars, with the health bar 20 units higher on y than
     * the energy bar; each position is used for both quads of its bar.
     */
    private Vector3f energyBarPosition = new Vector3f(120, 20, 0);
    private Vector3f healthBarPosition = new Vector3f(120, 40, 0);
    /**
     * The setters replace these default specifications, and the create methods read the fields at
     * call time, so a replacement only affects bars created afterwards.
     */
    protected BarViewSpecification healthSpecification = new BarViewSpecification("currentHealth", "totalHealth", ColorRGBA.green, ColorRGBA.red);
    protected BarViewSpecification energySpecification = new BarViewSpecification("currentEnergy", "totalEnergy", ColorRGBA.cyan, ColorRGBA.red);

    /**
     * These offsets lift the floating bar above its character, by 3 units for splinks and 12 for
     * creatures.
     */
    private Vector3f splinkBarDeltaY = new Vector3f(0, 3, 0);
    private Vector3f creatureBarDeltaY = new Vector3f(0, 12, 0);

    @Override
    public void createLocalPlayerHandlers(Match match, CharacterSpec characterSpec, ActionHandlerController actionHandlerController) {
        // The factory call also adds range circle, target selection and target signal controllers
        // to the spec, so only the returned keyboard controller needs adding here.
        KeyboardSplinkController keyboardSplinkController = getUserControllerFactory().createKeyboardController(characterSpec, match.getScene(), actionHandlerController);
        characterSpec.addController(keyboardSplinkController);
    }

    @Override
    public void createCreatureViews(Node scene, Character creature, CharacterNode creatureNode) {
        // Creature bars are 14 units wide against 5 for splinks, and both are 1.2 high.
        float width = 14;
        float height = 1.2f;
        createSceneBarView(scene, creature, creatureNode, width, height, creatureBarDeltaY);
    }

    @Override
    public void createSplinksViews(Node scene, Character splink, CharacterNode splinkNode) {
        float width = 5;
        float height = 1.2f;
        createSceneBarView(scene, splink, splinkNode, width, height, splinkBarDeltaY);
    }

    /**
     * One billboard node is made per character. The quad is kept out of collision and lighting,
     * and the view built for it uses the health specification for every character, creature or
     * splink.
     */
    private void createSceneBarView(Node scene, Character character, CharacterNode characterNode, float width, float height, Vector3f deltaY) {
        Node billboardNode = getNodeFactory().createBillboardNode("billboard");
        Quad quad = getShapeFactory().createQuad("healthbar-" + character.getId(), width, height);
        quad.setLocalTranslation(deltaY);
        quad.setModelBound(new BoundingBox());
        quad.setIsCollidable(false);
        quad.setLightCombineMode(Spatial.LightCombineMode.Off);
        // deltaY is applied to the quad's translation and is also passed to the view.
        View creatureStatusView = getUserViewFactory().createSceneBarView(quad, billboardNode, deltaY, healthSpecification);
        CharacterStatusController characterStatusController = getUserControllerFactory().createCharacterStatusController(character, characterNode, creatureStatusView);
        billboardNode.attachChild(quad);
        scene.attachChild(billboardNode);
        scene.addController(characterStatusController);
    }

    @Override
    public void createPlayerEnergyBar(Node hud, Splink splink) {
        // The same vector positions both the filled bar and its backing, so the two quads share
        // one centre.
        createHudBar(hud, splink, energySpecification, energyBarPosition, energyBarPosition);
    }

    @Override
    public void createPlayerHealthBar(Node hud, Splink splink) {
        createHudBar(hud, splink, healthSpecification, healthBarPosition, healthBarPosition);
    }

    private void createHudBar(Node hud, Splink splink, BarViewSpecification barSpecification, Vector3f currentBarPosition, Vector3f totalBarPosition) {
        // The backing quad is 204 by 14 against the filled bar's 200 by 10, so around the shared
        // centre it shows as a 2-unit dark gray border on each side.
        Quad currentBar = new Quad("current", 200, 10);
        Quad totalBar = new Quad("total", 200 + 4, 10 + 4);
        currentBar.setIsCollidable(false);
        totalBar.setIsCollidable(false);
        currentBar.setLocalTranslation(currentBarPosition);
        totalBar.setLocalTranslation(totalBarPosition);
        // The ortho queue draws both quads in screen space as HUD elements rather than in the 3D
        // scene.
        currentBar.setRenderQueueMode(Renderer.QUEUE_ORTHO);
        totalBar.setRenderQueueMode(Renderer.QUEUE_ORTHO);
        currentBar.setSolidColor(barSpecification.getMaxColor());
        totalBar.setSolidColor(ColorRGBA.darkGray);
        currentBar.setLightCombineMode(Spatial.LightCombineMode.Off);
        totalBar.setLightCombineMode(Spatial.LightCombineMode.Off);
        // The render state is refreshed after the lighting mode changes so that the new mode takes
        // effect on each quad.
        currentBar.updateRenderState();
        totalBar.updateRenderState();

        View barView = getUserViewFactory().createBarView(currentBar, barSpecification);
        SplinkStatusController splinkStatusController = new SplinkStatusController(splink, barView);

        // The backing is attached before the filled bar, and the status controller is placed on
        // the HUD node to update the bar view from the splink.
        hud.attachChild(totalBar);
        hud.attachChild(currentBar);
        hud.addController(splinkStatusController);
    }


}
