/*
 * Stand-in for the MD5 model importer library for jME (package com.model.md5), which no package
 * registry serves. Only the members that the game calls, written from those callers.
 */
package com.model.md5.importer;

import com.jme.bounding.BoundingBox;
import com.jme.math.Quaternion;
import com.jme.math.Vector3f;
import com.jme.scene.TriMesh;
import com.jme.util.geom.BufferUtils;
import com.model.md5.MD5Animation;
import com.model.md5.MD5Node;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads .md5mesh files into an MD5Node, in bind pose, and the length of .md5anim clips.
 */
public class MD5Importer {

	private static final Pattern TOKEN = Pattern.compile("\"[^\"]*\"|[(){}]|[^\\s(){}\"]+");

	private MD5Node md5Node;

	private MD5Animation animation;

	private List<String> tokens;

	private int next;

	public MD5Node getMD5Node() {
		return md5Node;
	}

	public MD5Animation getAnimation() {
		return animation;
	}

	public void cleanup() {
		md5Node = null;
		animation = null;
		tokens = null;
	}

	/**
	 * Builds one TriMesh per mesh: each vertex is the bias-weighted sum of its weights placed by
	 * their joints.
	 */
	public void loadMesh(URL url, String nodeName) throws IOException {
		read(url);
		try {
			List<Vector3f> jointPositions = new ArrayList<Vector3f>();
			List<Quaternion> jointOrientations = new ArrayList<Quaternion>();
			MD5Node node = new MD5Node(nodeName);
			while (next < tokens.size()) {
				String token = tokens.get(next++);
				if (token.equals("joints")) {
					expect("{");
					while (!tokens.get(next).equals("}")) {
						next += 2; // name and parent
						jointPositions.add(readVector());
						Vector3f q = readVector();
						float w = 1f - q.x * q.x - q.y * q.y - q.z * q.z;
						jointOrientations.add(new Quaternion(q.x, q.y, q.z, w < 0 ? 0 : -(float) Math.sqrt(w)));
					}
					next++;
				} else if (token.equals("mesh")) {
					node.attachChild(readMesh(nodeName + "_mesh" + node.getQuantity(), jointPositions, jointOrientations));
				}
			}
			md5Node = node;
		} catch (RuntimeException e) {
			throw new IOException("No se pudo leer el modelo " + url + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Only the header is read: numFrames over frameRate gives the length of the clip.
	 */
	public void loadAnim(URL url, String name) throws IOException {
		read(url);
		try {
			int frames = Integer.parseInt(tokens.get(tokens.indexOf("numFrames") + 1));
			float frameRate = Float.parseFloat(tokens.get(tokens.indexOf("frameRate") + 1));
			animation = new MD5Animation(name, frames / frameRate);
		} catch (RuntimeException e) {
			throw new IOException("No se pudo leer la animacion " + url + ": " + e.getMessage(), e);
		}
	}

	private TriMesh readMesh(String name, List<Vector3f> jointPositions, List<Quaternion> jointOrientations) {
		expect("{");
		int[][] verts = null;
		int[] indices = null;
		Vector3f[] weights = null;
		while (!tokens.get(next).equals("}")) {
			String token = tokens.get(next++);
			if (token.equals("numverts")) {
				verts = new int[readInt()][];
			} else if (token.equals("vert")) {
				int index = readInt();
				readVector2();
				verts[index] = new int[] { readInt(), readInt() };
			} else if (token.equals("numtris")) {
				indices = new int[readInt() * 3];
			} else if (token.equals("tri")) {
				int index = readInt() * 3;
				for (int i = 0; i < 3; i++) {
					indices[index + i] = readInt();
				}
			} else if (token.equals("numweights")) {
				weights = new Vector3f[readInt()];
			} else if (token.equals("weight")) {
				// Each weight is kept placed by its joint and scaled by its bias.
				int index = readInt();
				int joint = readInt();
				float bias = Float.parseFloat(tokens.get(next++));
				weights[index] = jointOrientations.get(joint).mult(readVector()).addLocal(jointPositions.get(joint))
						.multLocal(bias);
			}
		}
		next++;

		Vector3f[] vertices = new Vector3f[verts.length];
		for (int v = 0; v < verts.length; v++) {
			vertices[v] = new Vector3f();
			for (int w = verts[v][0]; w < verts[v][0] + verts[v][1]; w++) {
				vertices[v].addLocal(weights[w]);
			}
		}
		// This stub builds the mesh without normals or texture coordinates, skipping the pair read
		// at each vert line, unlike the library's importer, which gives a loaded model both.
		TriMesh mesh = new TriMesh(name, BufferUtils.createFloatBuffer(vertices), null, null, null,
				BufferUtils.createIntBuffer(indices));
		mesh.setModelBound(new BoundingBox());
		mesh.updateModelBound();
		return mesh;
	}

	private void read(URL url) throws IOException {
		String text;
		try (InputStream in = url.openStream()) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		tokens = new ArrayList<String>();
		Matcher matcher = TOKEN.matcher(text.replaceAll("//[^\\n]*", ""));
		while (matcher.find()) {
			tokens.add(matcher.group());
		}
		next = 0;
	}

	private void expect(String token) {
		if (!tokens.get(next++).equals(token)) {
			throw new IllegalStateException("se esperaba " + token);
		}
	}

	private int readInt() {
		return Integer.parseInt(tokens.get(next++));
	}

	private Vector3f readVector() {
		expect("(");
		Vector3f vector = new Vector3f(Float.parseFloat(tokens.get(next)), Float.parseFloat(tokens.get(next + 1)),
				Float.parseFloat(tokens.get(next + 2)));
		next += 3;
		expect(")");
		return vector;
	}

	private void readVector2() {
		expect("(");
		next += 2;
		expect(")");
	}

}
