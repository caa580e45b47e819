/*
 * Serializable record of one match: its scene, its players, one CharacterSpec per character and
 * its event handlers. Players report readiness through playerReady. The match is ready once the
 * number of distinct ready ids equals the size of the players list, and start only sets the
 * started flag. An action sent for a character goes to the ActionHandlerController of that
 * character's spec. It is then passed to every registered event handler in the order they were
 * added. The scene id, scene node and creature count are all read from the scene, so setScene must
 * come first.
 */
package com.lorvalia.splinks.logic;

import com.jme.scene.Controller;
import com.jme.scene.Node;
import com.lorvalia.splinks.actions.Action;
import com.lorvalia.splinks.actions.ActionHandlerController;
import com.lorvalia.splinks.actions.EventHandler;
import com.lorvalia.splinks.logic.nodes.CharacterNode;
import com.lorvalia.splinks.scene.CharacterSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Match implements Serializable {

    private static final Logger logger = Logger.getLogger(Match.class);

    private String id;

    public String getSceneId() {
        return scene.getId();
    }

    private Scene scene;

    private String playerId;


    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public Node getSceneNode() {
        return scene.getNode();
    }

	private static final long serialVersionUID = 7755841856904157185L;

	private List<String> playersReady = new ArrayList<String>();

	private List<CharacterSpec> characterSpecs = new ArrayList<CharacterSpec>();

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public Scene getScene() {
		return scene;
	}
	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public List<String> getPlayers() {
		return players;
	}
	public void setPlayers(List<String> players) {
		this.players = players;
	}
	private List<String> players;

	public List<CharacterSpec> getCharacterSpecs() {
		return characterSpecs;
	}
    public void setCharacterSpecs(List<CharacterSpec> characterSpecs) {
		this.characterSpecs = characterSpecs;
	}


    public boolean isStarted() {
		return started;
	}
	public void setStarted(boolean started) {
		this.started = started;
	}
	boolean started;

    /**
     * Repeated ids are ignored, so a player who reports twice is counted once.
     */
    public void playerReady(String playerId) {
        if(!playersReady.contains(playerId)){
            playersReady.add(playerId);
        }
    }

    public boolean isReadyToStart() {
        // Compares counts only. For example, players [a, b] with ready ids [a, b] gives true, and
        // ready ids are not checked against the players list.
        return playersReady.size() == players.size();
    }

	public void start() {
		setStarted(true);
	}

    /**
     * Linear search that returns the first spec whose isCharacterSpec accepts the id, or null when
     * none does.
     */
    public CharacterSpec getCharacterSpec(String playerId) {
        for(CharacterSpec characterSpec : characterSpecs){
            if(characterSpec.isCharacterSpec(playerId)){
                return characterSpec;
            }
        }
        return null;
    }

    public ActionHandlerController getCharacterController(Character character){
		CharacterSpec characterSpec = getCharacterSpec(character.getId());
		if(characterSpec != null){
			return characterSpec.getActionHandlerController();
		} else {
			logger.debug("no se encontro el character controller para "+character.getId());
		}

		return null;
	}

	public void addCharacterSpec(CharacterSpec characterSpec) {
		characterSpecs.add(characterSpec);
	}

    public void removeCharacterSpec(CharacterSpec characterSpec){
        characterSpecs.remove(characterSpec);
    }

	/**
	 * The action reaches the character's own controller before any event handler is notified.
	 */
	public void sendEvent(Character character, Action action) {
		CharacterSpec characterSpec = getCharacterSpec(character.getId());
		ActionHandlerController characterController = characterSpec.getActionHandlerController();
		characterController.addAction(action);
		updateEventHandlers(action);
	}

    public int getCreaturesCount() {
		return scene.getCreatures(true, null).size();
    }

    /**
     * Besides removing the character and its node from the scene, every controller attached to the
     * node is deactivated.
     */
    public void removeCharacter(CharacterNode characterNode) {
        scene.removeCharacterNode(characterNode.getCharacter(), characterNode);
        List<Controller> controllers = characterNode.getControllers();
        for(Controller controller : controllers){
            controller.setActive(false);
        }
    }

	public void addEventHandler(EventHandler eventHandler){
		eventHandlers.add(eventHandler);
	}

	private List<EventHandler> eventHandlers = new ArrayList<EventHandler>();

	private void updateEventHandlers(Action action){
		for(EventHandler eventHandler : eventHandlers){
			eventHandler.onAction(action);
		}
	}

	/**
	 * Only Splink characters are counted. For example, splink specs alive, alive and dead with
	 * alive = TRUE give 2. A character whose alive flag is null never matches.
	 */
	public int getSplinksCount(Boolean alive) {
		// counts the splinks whose alive state is the given one
		int count = 0;
		for(CharacterSpec characterSpec : characterSpecs){
			Character character = characterSpec.getCharacter();
			if(character instanceof  Splink && alive.equals(character.isAlive())){
				count++;
			}
		}
		return count;
	}



}
