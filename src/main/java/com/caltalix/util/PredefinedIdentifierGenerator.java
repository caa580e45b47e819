/*
 * Hands out identifiers from an array in round-robin order, starting over at the first after the
 * last.
 */
package com.caltalix.util;

public class PredefinedIdentifierGenerator implements IdentifierGenerator {

	public void setIdentifiers(String[] identifiers) {
		this.identifiers = identifiers;
	}

	private int lastGenerated = 0;

	private String[] identifiers = new String[] { "splink1", "splink2", "splink3", "splink4" };

	public String generate() {
		// Wrapping first keeps the index in range even after a shorter array is set; with four
		// names, the fifth call returns the first.
		if (lastGenerated >= identifiers.length) {
			lastGenerated = 0;
		}

		if (identifiers.length == 0)
			return "";

		return identifiers[lastGenerated++];
	}

}
