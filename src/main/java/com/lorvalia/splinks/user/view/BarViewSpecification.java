/*
 * Holds, in final fields, the two value names and the two end colours that a bar view needs.
 * ViewFactoryImpl copies these four into a BarView through its configure step.
 */
package com.lorvalia.splinks.user.view;

import com.jme.renderer.ColorRGBA;

public class BarViewSpecification {

	private final String nameCurrent;
	private final String nameTotal;
	private final ColorRGBA maxColor;
	private final ColorRGBA minColor;
	
	
	

	public String getNameCurrent() {
		return nameCurrent;
	}


	public String getNameTotal() {
		return nameTotal;
	}


	public ColorRGBA getMaxColor() {
		return maxColor;
	}


	public ColorRGBA getMinColor() {
		return minColor;
	}


	/**
	 * No argument is checked, so null names or colours pass straight to the view.
	 */
	public BarViewSpecification(String nameCurrent, String nameTotal, ColorRGBA maxColor, ColorRGBA minColor) {
		super();
		this.nameCurrent = nameCurrent;
		this.nameTotal = nameTotal;
		this.maxColor = maxColor;
		this.minColor = minColor;
	}
	
}
