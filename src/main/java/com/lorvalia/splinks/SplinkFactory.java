/*
 * Declares how callers obtain splinks, either with default or given motion limits, and how a
 * splink is placed in the scene as a node wrapping its model.
 */
package com.lorvalia.splinks;

import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.lorvalia.splinks.logic.Splink;
import com.lorvalia.splinks.logic.nodes.CharacterNode;

public interface SplinkFactory {
	
	public Splink createDefaultSplink();
	public Splink createSplink(Vector3f maxVelocity, Vector3f acceleration);
	public CharacterNode createSplinkNode(String nodeName, Node modelNode, Splink splink);
}
