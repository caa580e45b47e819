/*
 * Bundles a character's logic node, its model spatial and an optional action handler controller,
 * and looks up the character through the node.
 */
package com.lorvalia.splinks.scene;

import com.jme.scene.Controller;
import com.jme.scene.Spatial;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

public class CharacterSpec {

    private CharacterNode characterNode;

    private Spatial modelNode;

    /**
     * Not set by the constructor; stays null until setActionHandlerController is called.
     */
    private ActionHandlerController actionHandlerController;

    public ActionHandlerController getActionHandlerController() {
        return actionHandlerController;
    }

    public void setActionHandlerController(
            ActionHandlerController actionHandlerController) {
        this.actionHandlerController = actionHandlerController;
    }

    public CharacterNode getCharacterNode() {
        return characterNode;
    }

    /**
     * Delegates to the node on each call, so a replaced characterNode changes the answer; a null
     * node throws NullPointerException.
     */
    public com.lorvalia.splinks.logic.Character getCharacter() {
        return characterNode.getCharacter();
    }

    public Spatial getModelNode() {
        return modelNode;
    }

    public void setCharacterNode(CharacterNode characterNode) {
        this.characterNode = characterNode;
    }

    public void setModelNode(Spatial modelNode) {
        this.modelNode = modelNode;
    }

    public CharacterSpec(CharacterNode characterNode, Spatial modelNode) {
        super();
        this.characterNode = characterNode;
        this.modelNode = modelNode;
    }

    /**
     * Attaches to the character node, not the model spatial.
     */
    public void addController(Controller controller) {
        getCharacterNode().addController(controller);
    }

    /**
     * True only when the character's id string equals id; matching is exact and case-sensitive.
     */
    public boolean isCharacterSpec(String id) {
        return getCharacter().getId().equals(id);
    }

}
