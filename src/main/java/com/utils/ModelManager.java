package com.utils;

import com.jme.bounding.BoundingBox;
import com.jme.math.FastMath;
import com.jme.math.Quaternion;
import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.util.CloneImportExport;
import com.jme.util.export.binary.BinaryImporter;
import com.jmex.model.converters.AseToJme;
import com.jmex.model.converters.FormatConverter;
import com.jmex.model.converters.MaxToJme;
import com.jmex.model.converters.Md2ToJme;
import com.jmex.model.converters.Md3ToJme;
import com.jmex.model.converters.MilkToJme;
import com.jmex.model.converters.ObjToJme;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.springframework.core.io.FileSystemResource;

/**
 * Loads models in several formats from assetsPath/meshes by converting them to jME binary, with an
 * optional cache keyed by file name.
 */
public class ModelManager {

	/**
	 * Logger.
	 */
	public static final Logger logger = Logger.getLogger(ModelManager.class);
	
	private final String assetsPath;
	
	/**
	 * Enable or disable the cache of models
	 */
	private boolean cacheEnabled;
	
	/**
	 * Mapa para cachear los modelos cargados ya generados. La key es el
	 * nombre del archivo y el value es el modelo.
	 */
	private final HashMap<String, Node> modelCache;

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	/**
	 * Parameterized Constructor
	 * 
	 * @param assetsPath
	 */
	public ModelManager(String assetsPath) {
		this.assetsPath = assetsPath;
		cacheEnabled = true;
		modelCache = new HashMap<String, Node>();
	}

	/**
	 * 
	 * Carga el modelo contenido en el archivo dado. Si el formato del archivo
	 * no es soportado por esta funcion se retornara un Node vacio
	 * 
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public Node loadModel(String file) throws IOException {

		// A cache hit returns a deep copy made through CloneImportExport, so callers can change it
		// without touching the cache. The cached node is the same object that receives the bound
		// and rotation below, so the copies carry them too.
		if (isCacheEnabled()) {
			Node modelNode = modelCache.get(file);
			if (modelNode != null) {
				CloneImportExport cloneImportExport = new CloneImportExport();
				cloneImportExport.saveClone(modelNode);
				return (Node) cloneImportExport.loadClone();
			}
		}

		Node model = new Node(file);

		ByteArrayOutputStream data;
		// The format is the text after the last dot: "tree.obj" gives "obj", and a name with no
		// dot gives the whole name.
		String format = file.substring(file.lastIndexOf(".") + 1, file.length());

		FormatConverter converter;
		data = new ByteArrayOutputStream();
		String modelLocation = assetsPath + File.separator + "meshes" + File.separator + file;

		URL url = new FileSystemResource(modelLocation).getURL();
		if (url == null) {
			try {
				throw new Exception("La Url del modelo es null. Verifique que el archivo " + file
						+ " existe");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		if (format.equalsIgnoreCase("3ds") || format.equalsIgnoreCase("max")) {
			converter = new MaxToJme();
		} else if (format.equalsIgnoreCase("md2")) {
			converter = new Md2ToJme();
		} else if (format.equalsIgnoreCase("md3")) {
			converter = new Md3ToJme();
		} else if (format.equalsIgnoreCase("ms3d")) {
			converter = new MilkToJme();
		} else if (format.equalsIgnoreCase("ase")) {
			converter = new AseToJme();
		} else if (format.equalsIgnoreCase("obj")) {
			converter = new ObjToJme();
		} else {

			// An unsupported format returns an empty node named after the file, which is not
			// cached and gets no bound.
			logger.info("No se pudo cargar el modelo formato no valido");
			return model;

		}
		try {
			// The same URL is passed for both the material library and the texture directory.
			converter.setProperty("mtllib", url);
			converter.setProperty("texdir", url);
			try (InputStream modelStream = url.openStream()) {
				converter.convert(modelStream, data);
			}
			// The converter writes jME binary into data, which is then read back as the model's
			// child.
			Spatial spatial = (Spatial) BinaryImporter.getInstance().load(
					new ByteArrayInputStream(data.toByteArray()));

			model.attachChild(spatial);

			// Only a successful conversion is cached. On failure the error is logged and an empty
			// node continues through the steps below.
			if (isCacheEnabled())
				modelCache.put(file, model);

		} catch (Exception e) {
			logger.error("Hubo un error al cargar el modelo:" + e.getMessage(), e);
		}

		if (model.getChild(0) == null) {
			if (logger.isDebugEnabled())
				logger.debug("Se retorna MODELO = NULL");
		}

		// A unit box at the origin is set first, and updateModelBound then refits it to the model.
		model.setModelBound(new BoundingBox(new Vector3f(), 1f, 1f, 1f));
		model.updateModelBound();
		model.updateWorldBound();
		model.updateGeometricState(0f, true);
		model.updateRenderState();
		
		// 3ds and max models are turned a quarter turn back about the X axis.
		if (format.equalsIgnoreCase("3ds") || format.equalsIgnoreCase("max")) {
			Quaternion q = new Quaternion();
			q.fromAngleAxis(-90.0f * FastMath.DEG_TO_RAD, new Vector3f(1, 0, 0));
			model.setLocalRotation(q);
		}
		
		
		return model;
	}

	/**
	 * Una hacks que se usan para limpiar los bipeds de accesorios que traen los
	 * modelos con extension .3DS
	 * 
	 * @param spatial
	 */
	public void cleanBipeds(Spatial spatial) {

		if (spatial == null)
			return;

		spatial.setLocalScale(spatial.getLocalScale().add(new Vector3f(2f, 2f, 2f)));

		if (logger.isDebugEnabled())
			logger.debug("name: " + spatial.getName() + " scale: " + spatial.getLocalScale()
					+ " class: " + spatial.getClass().getName());

		if (spatial instanceof Node) {
			Node node = (Node) spatial;
			// A node with a null child list ends the recursion at that node.
			if (node.getChildren() == null)
				return;
			for (Spatial child : node.getChildren()) {
				cleanBipeds(child);
			}
		}
	}

}
