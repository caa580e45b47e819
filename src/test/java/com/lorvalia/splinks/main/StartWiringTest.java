/*
 * Builds the bean factory through TestGame, asks for each bean by name and checks its type, then
 * loads a stadium model, the splink MD5 mesh and the default terrain through the loader beans to
 * show the configured asset paths resolve.
 */
package com.lorvalia.splinks.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jme.scene.Node;
import com.lorvalia.splinks.CreatureFactory;
import com.lorvalia.splinks.SplinkFactory;
import com.lorvalia.splinks.TestGame;
import com.lorvalia.splinks.gamestates.GameStateFactoryClientImpl;
import com.lorvalia.splinks.scene.StadiumLoader;
import com.lorvalia.splinks.scene.TerrainLoader;
import com.lorvalia.splinks.user.controllers.UserControllerFactory;
import com.lorvalia.splinks.user.view.UserViewFactory;
import com.utils.MD5ModelLoader;
import com.utils.ModelManager;

import org.junit.Test;
import org.springframework.beans.factory.xml.XmlBeanFactory;

/**
 * conf/splinks-appcontext.xml gives every bean Main asks for, built on the assets that exist.
 */
public class StartWiringTest {

	@Test
	public void everyBeanMainAsksForIsThereWithItsTypeAndAssets() throws Exception {
		XmlBeanFactory beans = new TestGame().beans;
		assertTrue(beans.getBean("splinkFactory") instanceof SplinkFactory);
		assertTrue(beans.getBean("creatureFactory") instanceof CreatureFactory);
		assertTrue(beans.getBean("stadiumLoader") instanceof StadiumLoader);
		assertTrue(beans.getBean("gameStateFactory") instanceof GameStateFactoryClientImpl);
		assertTrue(beans.getBean("userViewFactory") instanceof UserViewFactory);
		assertTrue(beans.getBean("userControllerFactory") instanceof UserControllerFactory);

		// The stadium OBJ loads as a node with exactly one child, the splink mesh has a first
		// child, and the default terrain holds the "midpoint block" that other tests look up by
		// name.
		Node stadium = ((ModelManager) beans.getBean("modelManager")).loadModel("estadio.obj");
		assertEquals(1, stadium.getQuantity());
		assertNotNull(((MD5ModelLoader) beans.getBean("md5ModelLoader")).loadModelMesh("splink").getChild(0));
		assertNotNull(((TerrainLoader) beans.getBean("terrainLoader")).createDefaultTerrain().getChild("midpoint block"));
	}

}
