package com.lorvalia.splinks.user.view;

import com.jme.renderer.ColorRGBA;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Quad;

import java.nio.FloatBuffer;

/**
 * Bar whose drawn length and colour follow the ratio of two named values held by the view, from
 * minColor when empty to maxColor when full.
 */
public class BarView extends View {

	private static final long serialVersionUID = 2871753391032340827L;

	/**
	 * Quad that will be used as bar.
	 */
	protected final Quad currentBar;

	
	/**
	 * Name of the value that stores the current bar's value.<br>
	 * Will be used to calculate the percentage of life
	 */
	protected String barCurrentValueName;
	
	/**
	 * Name of the value that stores the total bar's value.<br>
	 * Will be used to calculate the percentage of life
	 */
	protected String barTotalValueName;

	private ColorRGBA maxColor;
	private ColorRGBA minColor;

	private float width;
	
	
	public void setBarCurrentValueName(String barCurrentValueName) {
		this.barCurrentValueName = barCurrentValueName;
	}
	
	public void setBarTotalValueName(String barTotalValueName) {
		this.barTotalValueName = barTotalValueName;
	}
	
	public ColorRGBA getMaxColor() {
		return maxColor;
	}


	public void setMaxColor(ColorRGBA maxColor) {
		this.maxColor = maxColor;
	}


	public ColorRGBA getMinColor() {
		return minColor;
	}


	public void setMinColor(ColorRGBA minColor) {
		this.minColor = minColor;
	}


	public Quad getCurrentBar() {
		return currentBar;
	}


	public float getWidth() {
		return width;
	}


	public void setWidth(float width) {
		this.width = width;
	}


	/**
	 * Creates a new instance of {@link BarView}.
	 * 
	 * @param currentBar
	 *            Current bar of the View.
	 * @param width
	 *            Whole width of the bar.
	 */
	public BarView(Quad currentBar, float width) {

		this.currentBar = currentBar;
		this.width = width;
		this.maxColor = ColorRGBA.green;
		this.minColor = ColorRGBA.red;
		
	}

	/**
	 * {@inheritDoc}}
	 * 
	 * <p>
	 * Updates its components based on the model state.
	 */
	public void update() {
		
		// Visibility is set through the cull hint: Always hides the bar, and Dynamic leaves it to
		// normal frustum culling.
		if (!visible) {
			currentBar.setCullHint(Spatial.CullHint.Always);
		} else {
			currentBar.setCullHint(Spatial.CullHint.Dynamic);
		}
		
		// Both named values must be stored as Float objects, or these casts throw.
		Float current = (Float) getValue(this.barCurrentValueName);
		Float total = (Float) getValue(this.barTotalValueName);
		// A total of 0 gives an infinite or NaN ratio, and that value then goes into the vertex
		// positions and the colour.
		float healthPercentage = current / total;
		
		FloatBuffer vertices = currentBar.getVertexBuffer();
		// Floats 6 and 9 are the x coordinates of the third and fourth vertices, at three floats
		// per vertex. With width 10 and ratio 0.3, both become 0.3*10 - 5 = -2.
		vertices.put(6, healthPercentage * width - width / 2);
		vertices.put(9, healthPercentage * width - width / 2);
		
		float subHealthPercentage = 1 - healthPercentage;
		
		// Linear blend: ratio 1 gives maxColor, 0 gives minColor, and 0.5 gives an even mix.
		float redComponent   = maxColor.r * healthPercentage + minColor.r * subHealthPercentage;
		float greenComponent = maxColor.g * healthPercentage + minColor.g * subHealthPercentage;
		float blueComponent  = maxColor.b * healthPercentage + minColor.b * subHealthPercentage;
		float alphaComponent = maxColor.a * healthPercentage + minColor.a * subHealthPercentage;
		
		ColorRGBA color =  new ColorRGBA(redComponent, greenComponent, blueComponent, alphaComponent);
		
		currentBar.setSolidColor(color);
		currentBar.updateRenderState();

	}

}
