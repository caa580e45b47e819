/*
 * Declares the sound cues a game character can trigger: four for creatures and four for splinks,
 * none taking arguments.
 */
package com.lorvalia.splinks.audio;

public interface CharacterAudio {

	
	public void creatureHit();
	
	public void creatureDie();
	
	public void creaturePunch();
	
	public void creatureStomp();
	
	
	public void splinkHit();
	
	public void splinkDie();
	
	public void splinkPossess();
	
	public void splinkUnpossess();
	
}
