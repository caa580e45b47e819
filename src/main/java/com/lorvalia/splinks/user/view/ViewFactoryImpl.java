/*
 * Builds BarView or SceneBarView objects whose full width is taken from the quad. One shared
 * configure step then fills in the value names and colours from the specification and makes each
 * view visible.
 */
package com.lorvalia.splinks.user.view;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Quad;

public class ViewFactoryImpl implements ViewFactory {

	@Override
	public View createSceneBarView(Quad quad, Spatial spatial, Vector3f offset, BarViewSpecification barViewSpecification) {

		// The offset becomes the delta added to the tracked position on each update.
		BarView barView = new SceneBarView(quad, quad.getWidth(), spatial, offset);
		return configure(barView,
				barViewSpecification.getNameCurrent(),  barViewSpecification.getNameTotal(),
				barViewSpecification.getMaxColor(),     barViewSpecification.getMinColor());
		
	}

	@Override
	public View createBarView(Quad quad, BarViewSpecification barViewSpecification) {

		BarView barView = new BarView(quad, quad.getWidth());
		
		configure(barView,
				barViewSpecification.getNameCurrent(),  barViewSpecification.getNameTotal(),
				barViewSpecification.getMaxColor(),     barViewSpecification.getMinColor());

		return barView;
		
	}

	/**
	 * Returns the same view it was given, so callers can either return the result or ignore it.
	 */
	private View configure(BarView barView, String currentValueName, String totalValueName, ColorRGBA maxColor, ColorRGBA minColor) {

		barView.setBarCurrentValueName(currentValueName);
		barView.setBarTotalValueName(totalValueName);
		barView.setMaxColor(maxColor);
		barView.setMinColor(minColor);
		barView.setVisible(true);
		
		return barView;
		
	}

}
