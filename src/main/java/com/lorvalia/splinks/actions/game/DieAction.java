/*
 * Announces a character's death by an id string that is fixed at construction. Redefining
 * acceptActionHandler makes a handler's onAction(DieAction) overload receive it.
 */
package com.lorvalia.splinks.actions.game;

import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandler;

public class DieAction extends Action {

	private static final long serialVersionUID = -3866067010672321915L;
	
	private final String characterId;

	public String getCharacterId() {
		return characterId;
	}

	public DieAction(String characterId) {
		this.characterId = characterId;
	}
	
	public boolean acceptActionHandler(ActionHandler actionHandler) {
		return actionHandler.onAction(this);
	}
}
