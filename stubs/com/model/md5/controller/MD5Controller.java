/*
 * Stand-in for the MD5 model importer library for jME (package com.model.md5), which no package
 * registry serves. Only the members that the game calls, written from those callers.
 */
package com.model.md5.controller;

import com.jme.scene.Controller;
import com.model.md5.MD5Animation;
import com.model.md5.MD5Node;
import com.model.md5.interfaces.IMD5Controller;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays one clip at a time on its node. The meshes are not deformed: only the playing position
 * advances, by time times speed, following the repeat type.
 */
public class MD5Controller extends Controller implements IMD5Controller {

	private static final long serialVersionUID = 1L;

	/**
	 * Each controller plays its own copies, so clips shared between models keep separate
	 * positions.
	 */
	private final Map<String, MD5Animation> animations = new HashMap<String, MD5Animation>();

	private MD5Animation activeAnimation;

	/**
	 * Playing direction, -1 on the way back of an RT_CYCLE clip.
	 */
	private int direction = 1;

	/**
	 * The stand-in leaves the node's meshes in their bind pose.
	 */
	public MD5Controller(MD5Node node) {
	}

	public void addAnimation(MD5Animation animation) {
		animations.put(animation.getName(), animation.copy());
	}

	public MD5Animation getActiveAnimation() {
		return activeAnimation;
	}

	/**
	 * Makes the named clip the active one, from its start. An unknown name leaves the active clip
	 * as it is.
	 */
	public void fadeTo(String name, float time, boolean scale) {
		MD5Animation animation = animations.get(name);
		if (animation == null) {
			return;
		}
		animation.setTime(0);
		animation.setCycleComplete(false);
		direction = 1;
		activeAnimation = animation;
	}

	@Override
	public void update(float time) {
		if (activeAnimation == null) {
			return;
		}
		float length = activeAnimation.getLength();
		float position = activeAnimation.getTime() + direction * time * getSpeed();
		if (position >= length) {
			activeAnimation.setCycleComplete(true);
			if (getRepeatType() == RT_CLAMP) {
				position = length;
			} else if (getRepeatType() == RT_WRAP) {
				position = length > 0 ? position % length : 0;
			} else {
				position = 2 * length - position;
				direction = -1;
			}
		} else if (position <= 0 && direction < 0) {
			activeAnimation.setCycleComplete(true);
			position = -position;
			direction = 1;
		}
		activeAnimation.setTime(Math.max(0, Math.min(length, position)));
	}

}
