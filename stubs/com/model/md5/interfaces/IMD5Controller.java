/*
 * Stand-in for the MD5 model importer library for jME (package com.model.md5), which no package
 * registry serves. Only the members that the game calls, written from those callers.
 */
package com.model.md5.interfaces;

import com.model.md5.MD5Animation;

/**
 * Plays the clips added to it.
 */
public interface IMD5Controller {

	void addAnimation(MD5Animation animation);

}
