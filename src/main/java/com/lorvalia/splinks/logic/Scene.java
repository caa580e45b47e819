package com.lorvalia.splinks.logic;

import com.jme.bounding.BoundingSphere;
import com.jme.bounding.BoundingVolume;
import com.jme.intersection.IntersectionRecord;
import com.jme.math.Ray;
import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.jme.scene.Spatial;
import com.jme.scene.shape.Sphere;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.logic.nodes.Collidable;
import com.lorvalia.splinks.scene.CharacterObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 * Holds the character nodes of one scene keyed by character id, and tells registered observers
 * when a node is added or removed.
 */
public class Scene implements Serializable {
	
	public static final Logger logger = Logger.getLogger(Scene.class);

	private static final long serialVersionUID = 1408180264784960299L;

	private String id;
	
	private Node node;
	
	private Node stadiumNode;
	
	private HashMap<String, CharacterNode> characterNodes;
	
	public static Logger getLogger() {
		return logger;
	}
	
	/**
	 * Objeto utilizado para calcular posiciones aleatorias para las criaturas.
	 */
	private final Random random = new Random();

	/**
	 * Character observers, notified when character nodes are added to or
	 * removed from the scene.
	 */
	private final List<CharacterObserver> characterObservers = new LinkedList<>();
	
	//<editor-fold defaultstate="collapsed" desc="getters and setters">

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}
	
	/**
	 * The map is stored as given and not copied, so later changes through either reference are
	 * shared.
	 */
	public void setCharacterNodes(HashMap<String, CharacterNode> characterNodes) {
		this.characterNodes = characterNodes;
	}
	
	public HashMap<String, CharacterNode> getCharacterNodes() {
		return characterNodes;
	}
	
	//</editor-fold>
	
	public void setStadiumNode(Node stadiumNode) {
		this.stadiumNode = stadiumNode;
	}
	
	public Node getStadiumNode() {
		return stadiumNode;
	}
	
	public Scene() {
		characterNodes = new HashMap<>();
	}
	
	public CharacterNode getCharacterNode(Character character) {
		return getCharacterNode(character.getId());
	}
	
	/**
	 * Returns null for an unknown id and logs the known ids at debug level.
	 */
	public CharacterNode getCharacterNode(String characterId) {
		CharacterNode node = characterNodes.get(characterId);
		if (node == null) {
			logger.debug("Un character tiene CharacterNode nulo id = " + characterId);
			logger.debug("Los nodos en la lista de characterNodes de la escena son los que tienen Id = " + characterNodes.toString());
		}
		return node;
	}
	
	/**
	 * Only live creatures that are not possessed count, and the distance must be strictly below
	 * range. The character must be in this scene, or node is null and the first creature examined
	 * throws a NullPointerException.
	 */
	public List<Creature> getCreaturesInRange(Character character, float range) {
		ArrayList<Creature> creatures = new ArrayList<>();
		CharacterNode node = characterNodes.get(character.getId());
		// Obtenemos todas las criaturas no poseídas que se encuentran vivas.
		for (CharacterNode characterNode : getCreatures(true, false)) {
			Character creature = characterNode.getCharacter();
			// Comprobamos la distancia
			float distance = characterNode.getWorldTranslation().distance(node.getWorldTranslation());
			if (distance < range) {
				// Añadimos la criatura
				creatures.add((Creature) creature);
			}
		}
		return creatures;
	}
	
	/**
	 * Obtiene la lista de splinks que actualmente se encuentran en el estadio.
	 *
	 * @return Lista de nodos de personajes splinks.
	 */
	public List<CharacterNode> getSplinks() {
		ArrayList<CharacterNode> splinks = new ArrayList<>();
		for (CharacterNode characterNode : characterNodes.values()) {
			Character character = characterNode.getCharacter();
			if (character instanceof Splink) {
				splinks.add(characterNode);
			}
		}
		return splinks;
	}
	
	/**
	 * Obtiene las criaturas que se encuentran en el escenario.
	 *
	 * @param alive criaturas vivas/muertas. Si <code>null</code> se obtienen
	 * todas.
	 * @return Lista de criaturas.
	 */
	public List<CharacterNode> getCreatures(Boolean alive, Boolean possesed) {
		ArrayList<CharacterNode> creatures = new ArrayList<>();
		
		for (CharacterNode characterNode : characterNodes.values()) {
			Character character = characterNode.getCharacter();
			// A null alive, and likewise a null possesed, disables that filter.
			if (alive == null || character.isAlive().equals(alive)) {
				if (character instanceof Creature) {
					Creature creature = (Creature) character;
					if (possesed == null || creature.isPossesed() == possesed) {
						creatures.add(characterNode);
					}
				}
			}
		}
		
		return creatures;
	}
	
	/**
	 * Obtiene la lista de splinks que estan poseyendo o el resto.
	 *
	 * @param possessing splinks poseyendo, splinks no poseyendo o ambos.
	 * <code>null</code> para obtener ambos.
	 * @return Lista de nodos de personajes splinks.
	 */
	public List<CharacterNode> getSplinks(Boolean possessing) {
		ArrayList<CharacterNode> splinks = new ArrayList<>();
		for (CharacterNode characterNode : characterNodes.values()) {
			Character character = characterNode.getCharacter();
			if (character instanceof Splink) {
				Splink splink = (Splink) character;
				if (possessing == null || splink.isPossessing() == possessing) {
					splinks.add(characterNode);
				}
			}
		}
		return splinks;
	}
	
	/**
	 * Obtiene una lista de nodos de personajes de la escena actual
	 *
	 * @return Lista con nodos de personajes.
	 */
	public List<Node> getListCharacterNodes() {
		// A new list is built, so changing it does not change the scene's map.
		return new ArrayList<Node>(characterNodes.values());
	}
	
	public boolean containsCharacter(Character character) {
		return characterNodes.containsKey(character.getId());
	}
	
	/**
	 * Añadir un nodo de un personaje a la escena actual
	 *
	 * @param characterNode nodo a añadir.
	 */
	public void addCharacterNode(Character character, CharacterNode characterNode) {
		// A character id that is already present has its node replaced, and observers hear only of
		// the new node. This registers the node without attaching it to node, while
		// removeCharacterNode does detach it.
		characterNodes.put(character.getId(), characterNode);
		
		// Informamos a los listeners
		notifyAddCharacterObservers(characterNode);
	}
	
	/**
	 * Quita un nodo de un personaje determinado de la escena actual.
	 *
	 * @param characterNode
	 */
	public void removeCharacterNode(Character character, CharacterNode characterNode) {
		// node must be set before any removal. Observers are notified after the map and the scene
		// graph have both been updated.
		characterNodes.remove(character.getId());
		node.detachChild(characterNode);
		
		// Informamos a los listeners
		notifyRemoveCharacterObservers(characterNode);
	}
	
	/**
	 * Obtiene una lista de todos los personajes que estan intersectando con el
	 * del parametro
	 *
	 * @param character personaje a verificar intersección.
	 * @return Lista de todos los personajes que estan intersectando con el del
	 * parametro
	 *
	 */
	public List<Character> getHittedCharacters(Character character) {
		List<Character> hittedCharacters = new ArrayList<Character>();
		// The character must be registered in this scene, or characterNode is null and the next
		// line throws.
		CharacterNode characterNode = this.characterNodes.get(character.getId());
		// Obtenemos los boundingvolumes del personaje
		BoundingVolume boundingVolume1 = characterNode.getWorldBound();
		
		// Recorremos todos los personajes verificando por intersecciones.
		for (CharacterNode otherCharacterNode : this.characterNodes.values()) {
			// Nodes are compared by identity, so only the character's own node is skipped.
			if (characterNode == otherCharacterNode) {
				continue; // Evitamos comparar el mismo.
			}
			
			BoundingVolume boundingVolume2 = otherCharacterNode.getWorldBound();
			// Only world bounding volumes are tested here, never triangles.
			if (boundingVolume1.intersects(boundingVolume2)) {
				hittedCharacters.add(otherCharacterNode.getCharacter());
			}
		}
		
		return hittedCharacters;
	}
	
	/**
	 * Obtiene una lista de todos los personajes que estan intersectando con el
	 * del parametro
	 *
	 * @param bounding Nodo contenedor con BoundingVolume a verificar.
	 * @param exclusions Lista de personajes a excluir.
	 * @return Lista de todos los personajes que estan intersectando con el del
	 * parametro
	 */
	public List<Character> getHittedCharacters(Spatial bounding, List<Character> exclusions, boolean checkTriangles, boolean useCollidable) {
		List<Character> hittedCharacters = new ArrayList<Character>();
		
		// Recorremos todos los personajes verificando por intersecciones.
		for (CharacterNode otherCharacterNode : this.characterNodes.values()) {
			// exclusions must not be null. It is matched with the characters' equals.
			if (exclusions.contains(otherCharacterNode.getCharacter())) {
				continue;
			}
			
			// Probamos la colisión.
			if (detectCollision(bounding, otherCharacterNode, checkTriangles, useCollidable)) {
				Character character = otherCharacterNode.getCharacter();
				hittedCharacters.add(character);
			}
		}
		
		return hittedCharacters;
		
	}
	
	/**
	 * Obtiene una lista de todos los personajes que se interceptan con la
	 * posicion y direccion de ataque con un rango de ataque.
	 *
	 * @param position Posicion del inicio de ataque.
	 * @param attackDirection Dirección del ataque.
	 * @param attackRange Rango de ataque.
	 * @return Lista de caracteres que colisionaron.
	 */
	public List<Character> getHittedCharacters(Vector3f position, Vector3f attackDirection, float attackRange) {
		List<Character> hittedCharacters = new ArrayList<>();
		
		// Crear el rayo con sus coordenadas.
		Ray ray = new Ray(position, attackDirection);
		
		// Recorremos todos los personajes verificando por intersecciones.
		for (CharacterNode otherCharacterNode : this.characterNodes.values()) {
			BoundingVolume boundingVolume = otherCharacterNode.getWorldBound();
			IntersectionRecord intersectionRecord = boundingVolume.intersectsWhere(ray);
			// (Si la cantidad es mayor a 0 hemos intersectado con el rayo).
			if (intersectionRecord.getQuantity() == 0) {
				continue;
			}
			
			// Obtenemos la distancia mas cercana de la colision.
			float closestDistance = intersectionRecord.getClosestDistance();
			// A negative distance lies behind the ray origin. A hit exactly at attackRange is
			// still counted.
			if (closestDistance < 0) {
				// El objeto "colisionado" está detrás del origen del rayo (jugador).
				continue;
			}
			
			// Verificamos el rango
			if (closestDistance > attackRange) {
				// Demasiado lejos del jugador
				continue;
			}
			
			// Obtenemos el character colisionado
			Character character = otherCharacterNode.getCharacter();
			// Agregamos a la lista
			hittedCharacters.add(character);
		}
		
		return hittedCharacters;
	}
	
	/**
	 * Si el volumen de colisión intersecta con un nodo del escenario o con un
	 * nodo personaje. Verifica colisión con el volumen de colisión.
	 *
	 * @param collisionNode Nodo contenedor de volumen de colisión.
	 * @param exclusions Lista de nodos a excluir.
	 * @param checkTriangles Si se desea analizar colisión a triangulos del
	 * modelo.
	 * @return <code>true</code> en caso de intersección, de lo contrario
	 * <code>false</code>.
	 */
	public boolean detectCollision(Spatial collisionNode, List<Spatial> exclusions, boolean checkTriangles, boolean useCollidable) {
		// Probamos contra los objetos del estadio
		if (detectStadiumCollision(collisionNode, checkTriangles, useCollidable)) {
			return true;
		}
		
		// Si no detectamos colision, chequeamos contra los nodos de personajes.
		return hasCollisionCharacterNodes(collisionNode, exclusions, useCollidable);
	}
	
	/**
	 * Determina si el volumen de colisión ha colisionado con algún otro nodo de
	 * personaje.
	 *
	 * @param collisionNode Nodo contenedor de volumen de colisión.
	 * @param exclusions Lista de nodos a excluir.
	 * @return Si hay colisión con algún nodo de personaje.
	 */
	private boolean hasCollisionCharacterNodes(Spatial collisionNode, List<Spatial> exclusions, boolean useCollidable) {
		// Character checks always request triangle-level tests, whatever the caller passed for the
		// stadium check.
		List<CharacterNode> collisions = getCollisionCharacterNodes(collisionNode, true, exclusions, useCollidable);
		return collisions.size() > 0;
	}
	
	/**
	 * Obtiene la lista de nodos de personajes que han colisionado con el
	 * volumen de colisión.
	 *
	 * @param collisionNode Nodo contenedor de volumen de colisión.
	 * @param checkTriangles Si se desea analizar colisión a triangulos del
	 * modelo.
	 * @param exclusions Lista de nodos a excluir.
	 * @return Lista de nodos de personajes que han colisionado.
	 */
	private List<CharacterNode> getCollisionCharacterNodes(Spatial collisionNode, boolean checkTriangles, List<Spatial> exclusions, boolean useCollidable) {
		List<CharacterNode> collisions = new ArrayList<CharacterNode>();
		for (CharacterNode characterNode : characterNodes.values()) {
			
			// Exclusions are matched against the character nodes themselves, not against their
			// characters.
			if (exclusions.contains(characterNode)) {
				continue;
			}
			
			if (characterNode == collisionNode) {
				// Nos saltamos el mismo nodo.
				continue;
			}
			
			if (detectCollision(collisionNode, characterNode, checkTriangles, useCollidable)) {
				collisions.add(characterNode);
			}
		}
		
		return collisions;
	}
	
	/**
	 * Probamos el volumen de colisión con el volumen de colisión del estadio.
	 * Si este esta colisionando.
	 *
	 * @param collisionNode Nodo contenedor de volumen de colisión.
	 * @param checkTriangles Si se desea analizar colisión a triangulos del
	 * modelo.
	 * @return Si hay colisión.
	 */
	public boolean detectStadiumCollision(Spatial collisionNode, boolean checkTriangles, boolean useCollidable) {
		// The checkTriangles argument is not passed on: triangles are always requested. The
		// stadium is the source, so with useCollidable it is collisionNode whose collision bound
		// gets extracted.
		return detectCollision(stadiumNode, collisionNode, true, useCollidable);
	}
	
	/**
	 * Método base utilizado para detectar colisiones entre dos nodos.
	 *
	 * @param sourceNode Nodo origen.
	 * @param targetNode Nodo destino.
	 * @param checkTriangles Configuración para verificar las colisiones punto a
	 * punto.
	 * @param useCollidable Usar el volumen de colisión de destino.
	 * @return Si hay colisión.
	 */
	public boolean detectCollision(Spatial sourceNode, Spatial targetNode, boolean checkTriangles, boolean useCollidable) {
		Spatial nodeToCollide;
		if (useCollidable) {
			// Extraemos el volumen de colisión del nodo destino
			nodeToCollide = this.getCollidable(targetNode);
		} else {
			nodeToCollide = targetNode;
		}
		
		// Debe estar definido el objeto alternativo para seguir verificando.
		if (nodeToCollide == null) {
			return false;
		}
		
		if (sourceNode.hasCollision(nodeToCollide, checkTriangles)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Obtiene el nodo que representa el volumen de colisión del nodo buscado.
	 * En su defecto se retorna el objeto actual.
	 *
	 * @param spatial
	 * @return Nodo al cual verificar colisión.
	 */
	private Spatial getCollidable(Spatial spatial) {
		// A node that is not Collidable is used as its own collision volume.
		if (spatial instanceof Collidable) {
			Collidable collidable = (Collidable) spatial;
			return collidable.getCollisionBound();
		} else {
			return spatial;
		}
	}
	
	/**
	 * Analiza la posicion del invocador y retorna una posición aleatoria
	 * en las cercanías del personaje.
	 * @param position Posición del invocador.
	 * @param minDistance Distancia mínima del personaje.
	 * @param maxDistance Distancia máxima del personaje.
	 * @return Nueva posicion aleatoria.
	 */
	public Vector3f generateRandomPosition(Vector3f position, float minDistance, float maxDistance) {
		// X and Z each move by a random amount in [minDistance, maxDistance), each with its own
		// random sign, and Y is kept. With min 2 and max 5, a nextFloat of 0.5 gives 0.5 * 3 + 2 =
		// 3.5. Because both axes move, the planar distance runs from about min*1.41 up to
		// max*1.41.
		Vector3f newposition = position.clone();
		// Calculamos un "baile" para x y z entre las distancias mínima y máxima.
		float diff = (maxDistance - minDistance);
		float diffx = random.nextFloat() * diff + minDistance;
		float diffz = random.nextFloat() * diff + minDistance;

		// Nueva posicion de x.
		if (random.nextBoolean()) {
			newposition.setX(position.x + diffx);
		} else {
			newposition.setX(position.x - diffx);
		}

		// Nueva posicion de z (para esta se ignora la altura)
		if (random.nextBoolean()) {
			newposition.setZ(position.z + diffz);
		} else {
			newposition.setZ(position.z - diffz);
		}

		return newposition;
	}
	
	// EVENTS
	
	/**
	 * Add a character observer to this entity
	 *
	 * @param characterObserver the character observer
	 */
	public void addCharacterObserver(CharacterObserver characterObserver) {
		// The same observer added twice is notified twice. Observers must not add or remove
		// observers while being notified, or the LinkedList iteration throws
		// ConcurrentModificationException.
		characterObservers.add(characterObserver);
	}
	
	/**
	 * removes an character observer from this entity
	 *
	 * @param characterObserver the character observer
	 */
	public void removeCharacterObserver(CharacterObserver characterObserver) {
		// Removes only the first occurrence.
		characterObservers.remove(characterObserver);
	}
	
	/**
	 * Notify all the character observers that some character has been added to the game.
	 *
	 * @param characterNode The character node.
	 */
	private void notifyAddCharacterObservers(CharacterNode characterNode) {
		for (CharacterObserver chObs : characterObservers) {
			chObs.updateAdd(characterNode);
		}
	}

	/**
	 * Notify all the character observers that some character has been removed from the game.
	 *
	 * @param characterNode The character node.
	 */
	private void notifyRemoveCharacterObservers(CharacterNode characterNode) {
		for (CharacterObserver chObs : characterObservers) {
			chObs.updateRemove(characterNode);
		}
	}

	/**
	 * Retorna los componentes de colision en forma de circulo dado 
	 * su posicion (no importa el Y) y su alcance.
	 * @param position Punto normalizado ( sin Y ).
	 * @param range Alcance del circulo.
	 * @return Colisión por volumen contra los nodos de personajes.
	 */
	public Collision getDiskCollision(Vector3f position, float range) {
		// Creamos una esfera que servira para analizar los nodos de los personajes.
		Sphere sphere = new Sphere("tmp", 10, 10, range);
		sphere.setModelBound(new BoundingSphere());
		sphere.setLocalTranslation(position);
		sphere.updateModelBound();
		sphere.updateWorldVectors();
		
		// Preparamos los datos para realizar el calculo en volume de colision.
		BoundingCollision boundingCollision = new BoundingCollision(sphere);
		// The targets are a copy of the current nodes, so nodes added later are not seen by this
		// collision.
		boundingCollision.setTargets(new ArrayList<>(this.characterNodes.values()));
		boundingCollision.setCheckTriangles(false);
		
		return boundingCollision;
	}

	/**
	 * Obtiene un Personaje a partir de su id
	 * @param characterId
	 * @return El personaje, o <code>null</code> si no existe.
	 */
	public Character getCharacter(String characterId) {
		// Unlike getCharacterNode, an unknown id gives null without logging anything.
		CharacterNode characterNode = characterNodes.get(characterId);
		if (characterNode != null) {
			return characterNode.getCharacter();
		}
		return null;
	}
	
}
