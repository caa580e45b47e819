package com.lorvalia.splinks.user.view;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the views: holds named values set by the controllers, and draws them in update.
 */
public abstract class View implements Serializable {

	private static final long serialVersionUID = -4262931536287215377L;

	private final Map<String, Object> values = new HashMap<String, Object>();

	protected boolean visible;

	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	/**
	 * Returns null for a name that was never set.
	 */
	public Object getValue(String name) {
		return values.get(name);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Updates its components from the values set.
	 */
	public abstract void update();

}
