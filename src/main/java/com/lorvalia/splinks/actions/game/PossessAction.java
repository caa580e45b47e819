/*
 * Names the character node involved in a possession, set after construction, and routes itself to
 * the handler's onAction(PossessAction) overload.
 */
package com.lorvalia.splinks.actions.game;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandler;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

public class PossessAction extends Action {
	private static final long serialVersionUID = -8731963795746620745L;

	/**
	 * The field is transient, so serialization skips the node and a deserialized action holds null
	 * here.
	 */
	private transient CharacterNode characterNode;

	public CharacterNode getCharacterNode() {
		return characterNode;
	}

	public void setCharacterNode(CharacterNode characterNode) {
		this.characterNode = characterNode;
	}
	
	public boolean acceptActionHandler(ActionHandler actionHandler) {
		return actionHandler.onAction(this);
	}

}
