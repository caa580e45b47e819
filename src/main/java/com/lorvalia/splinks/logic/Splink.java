/*
 * Models a character that can take control of a creature, with possession state held in
 * controlledCreature and an energy pool. isPossessing and canPossess both read controlledCreature,
 * so setting it back to null ends a possession. setCurrentPosessionEnergy clamps its input against
 * posessionEnergy as it stands at call time, so the maximum should be set first; with the default
 * maximum of 0, any positive value is stored as 0.
 */
package com.lorvalia.splinks.logic;

/**
 * Splinks are characters that can possess creatures.
 */
public class Splink extends Character {

	private static final long serialVersionUID = -8306485036079372719L;

	/**
	 * Maximum energy; lowering it later does not re-clamp currentPosessionEnergy.
	 */
	private float posessionEnergy;
    
    private float posessionRange;
    
    private float currentPosessionEnergy;
    
    private float energyRecoverRate;
    
    private float energyDecreaseRate;

    private Creature controlledCreature;

    public Creature getControlledCreature() {
        return controlledCreature;
    }

    public void setControlledCreature(Creature controlledCreature) {
        this.controlledCreature = controlledCreature;
    }
    
    public float getEnergyRecoverRate() {
        return energyRecoverRate;
    }

    public void setEnergyRecoverRate(float energyRecoverRate) {
        this.energyRecoverRate = energyRecoverRate;
    }
    
    public float getEnergyDecreaseRate() {
        return energyDecreaseRate;
    }

    public void setEnergyDecreaseRate(float energyDecreaseRate) {
        this.energyDecreaseRate = energyDecreaseRate;
    }
    
    public void setPosessionEnergy(float posessionEnergy) {
        this.posessionEnergy = posessionEnergy;
    }

    public float getPosessionEnergy() {
        return posessionEnergy;
    }

    public float getPosessionRange() {
        return posessionRange;
    }

    public void setPosessionRange(float posessionRange) {
        this.posessionRange = posessionRange;
    }
    
    public float getCurrentPosessionEnergy() {
        return currentPosessionEnergy;
    }

    public void setCurrentPosessionEnergy(float currentPosessionEnergy) {
        this.currentPosessionEnergy = currentPosessionEnergy;
        
        // The upper bound is applied before the lower one: with posessionEnergy 100, passing 130
        // stores 100 and passing -5 stores 0.
        if (this.currentPosessionEnergy > posessionEnergy)
            this.currentPosessionEnergy = posessionEnergy;
        if (this.currentPosessionEnergy < 0)
            this.currentPosessionEnergy = 0;
    }

    public Splink() {
        this(null);
    }

    public Splink(String id) {
        super(id);
    }

	/**
	 * Ver si el splink puede poseer a una criatura
	 * @return Si tiene la energía completa y no controla ninguna criatura.
	 */
	public boolean canPossess() {
		// Energy must be back at full: with a maximum of 100, a current value of 100 allows
		// possession but 99.5 does not.
		return currentPosessionEnergy >= posessionEnergy && controlledCreature == null;
	}

	/**
	 * Ver si le queda energía de posesión
	 * @return Si la energía de posesión actual es mayor que cero.
	 */
	public boolean hasPossessionEnergy() {
		// Unlike canPossess, any positive amount counts here, even while a creature is controlled.
		return getCurrentPosessionEnergy() > 0;
	}

	@Override
	public String toString() {
		return String.format("splink.[%1$s]", getId());
	}

	public boolean isPossessing() {
		return controlledCreature != null;
	}
	
}
