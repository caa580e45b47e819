/*
 * Builds a procedurally shaped terrain: a fluid-simulation height map becomes a TerrainBlock,
 * textured by blending three height-banded images into one base texture and adding a tiled detail
 * texture on a second unit. createDefaultTerrain calls generatedHeightMap, which calls
 * generateTerrainBlock, which calls generateTerrainTextureState, and the finished block is wrapped
 * in a non-collidable node. Texture files are read from assetsPath, and the texture state comes
 * from the current DisplaySystem renderer, so a display must already exist before this runs.
 */
package com.lorvalia.splinks.scene;

import com.jme.bounding.BoundingBox;
import com.jme.image.Texture;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.TextureManager;
import com.jmex.terrain.TerrainBlock;
import com.jmex.terrain.util.AbstractHeightMap;
import com.jmex.terrain.util.FluidSimHeightMap;
import com.jmex.terrain.util.ProceduralTextureGenerator;

import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;

import org.springframework.core.io.FileSystemResource;

public class TerrainLoaderImpl implements TerrainLoader {

	/**
	 * Prefix joined directly to file names, so it must end with a path separator: "assets/" gives
	 * "assets/dirt.jpg", while "assets" would give "assetsdirt.jpg".
	 */
	private final String assetsPath;

	public TerrainLoaderImpl(String assetsPath) {
		this.assetsPath = assetsPath;
	}

	@Override
	public Node createDefaultTerrain() throws IOException {

		float terrainScale = 7;
		// X and Z stretch each height-map cell by 7, while Y at 0.03 together with the height
		// scale below keeps the surface almost flat.
		Vector3f scale = new Vector3f(terrainScale, 0.03f, terrainScale);
		Vector3f rotation = new Vector3f(-220, 0, -220);

		TerrainBlock terrain = generatedHeightMap(scale, rotation);
		Node node = new Node("terrain");
		// Collision queries skip this node and its terrain child.
		node.setIsCollidable(false);
		node.attachChild(terrain);
		return node;
	}

	private TerrainBlock generatedHeightMap(Vector3f scale, Vector3f rotation)
			throws IOException {
		// The first argument sets the map size that generateTerrainBlock later reads back through
		// getSize.
		FluidSimHeightMap heightMap = new FluidSimHeightMap(129, 120);
		heightMap.setHeightScale(0.001f);
		return generateTerrainBlock("midpoint block", heightMap, scale,
				rotation);
	}

	private TerrainBlock generateTerrainBlock(String name, AbstractHeightMap h,
			Vector3f scale, Vector3f rot) throws IOException {
		// The block takes the map's size and raw heights, so the vertex grid is as wide as the
		// height map.
		TerrainBlock tb = new TerrainBlock(name, h.getSize(), scale, h
				.getHeightMap(), rot);
		// Unit 1 matches the slot where generateTerrainTextureState puts the detail image, and the
		// second argument sets how often that image repeats across the block.
		tb.setDetailTexture(1, 16);
		tb.setRenderState(generateTerrainTextureState(h));
		// The bounding box is computed from the finished geometry so culling and picking see the
		// terrain's real extent.
		tb.setModelBound(new BoundingBox());
		tb.updateModelBound();
		return tb;
	}

	private TextureState generateTerrainTextureState(AbstractHeightMap h)
			throws IOException {
		// The generator samples the height map passed in, so the blended texture follows the same
		// heights as the block's geometry.
		ProceduralTextureGenerator pt = new ProceduralTextureGenerator(h);

		URL texture = new FileSystemResource(assetsPath + "sandtexture.jpg")
				.getURL();
		ImageIcon t1 = new ImageIcon(texture);
		// Each band is given as low, optimal, high height. Sand covers -128 to 128, dirt 0 to 255
		// and the top image 128 to 384, so neighbouring bands overlap and blend where they meet.
		pt.addTexture(t1, -128, 0, 128);

		texture = new FileSystemResource(assetsPath + "dirt.jpg").getURL();
		ImageIcon t2 = new ImageIcon(texture);
		pt.addTexture(t2, 0, 128, 255);

		texture = new FileSystemResource(assetsPath + "highest.jpg").getURL();
		ImageIcon t3 = new ImageIcon(texture);
		pt.addTexture(t3, 128, 255, 384);

		// Renders the blended image at 64 pixels square before it is loaded as a texture below.
		pt.createTexture(64);

		Renderer renderer = DisplaySystem.getDisplaySystem().getRenderer();
		TextureState ts = renderer.createTextureState();
		ts.setEnabled(true);
		Texture t = TextureManager.loadTexture(pt.getImageIcon().getImage(),
				Texture.MinificationFilter.Trilinear,
				Texture.MagnificationFilter.Bilinear, true);
		// The blended base texture sits on unit 0, and the detail texture goes on unit 1 below.
		ts.setTexture(t, 0);

		texture = new FileSystemResource(assetsPath + "detail.jpg").getURL();
		Texture t2D = TextureManager.loadTexture(texture,
				Texture.MinificationFilter.Trilinear,
				Texture.MagnificationFilter.Bilinear);
		ts.setTexture(t2D, 1);
		// Repeat wrapping lets the detail image tile across the repeat count set on the block.
		t2D.setWrap(Texture.WrapMode.Repeat);

		// Setup a detail texture using a terrain block combine
		// mode.
		t.setApply(Texture.ApplyMode.Combine);
		// Unit 0 multiplies the blended texture by the primary (vertex or lit) colour, so lighting
		// still shades the terrain.
		t.setCombineFuncRGB(Texture.CombinerFunctionRGB.Modulate);
		t.setCombineSrc0RGB(Texture.CombinerSource.CurrentTexture);
		t.setCombineOp0RGB(Texture.CombinerOperandRGB.SourceColor);
		t.setCombineSrc1RGB(Texture.CombinerSource.PrimaryColor);
		t.setCombineOp1RGB(Texture.CombinerOperandRGB.SourceColor);

		// AddSigned computes arg0 + arg1 - 0.5, so mid-grey detail pixels leave the unit-0 result
		// unchanged while lighter or darker pixels brighten or darken it. Previous only refers to
		// that result because the detail texture is on the higher unit.
		t2D.setApply(Texture.ApplyMode.Combine);
		t2D.setCombineFuncRGB(Texture.CombinerFunctionRGB.AddSigned);
		t2D.setCombineSrc0RGB(Texture.CombinerSource.CurrentTexture);
		t2D.setCombineOp0RGB(Texture.CombinerOperandRGB.SourceColor);
		t2D.setCombineSrc1RGB(Texture.CombinerSource.Previous);
		t2D.setCombineOp1RGB(Texture.CombinerOperandRGB.SourceColor);

		return ts;
	}

	
}
