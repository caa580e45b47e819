/*
 * Checks a per-axis vector truncator and a generator that hands out preset identifiers in a cycle.
 */
package com.caltalix.util;

import static org.junit.Assert.assertEquals;

import com.caltalix.util.jme.math.Vector3fTruncator;
import com.jme.math.Vector3f;

import org.junit.Test;

public class UtilTest {

	@Test
	public void aVectorIsClampedPerAxisWithoutChangingTheGivenOne() {
		// Each axis is clamped to plus or minus its own limit: x 5 becomes 1, y -5 becomes -2, and
		// z 0.5 stays under 3; the following assert shows the input is left unchanged.
		Vector3f vector = new Vector3f(5, -5, 0.5f);
		assertEquals(new Vector3f(1, -2, 0.5f), new Vector3fTruncator(new Vector3f(1, 2, 3)).truncate(vector));
		assertEquals(new Vector3f(5, -5, 0.5f), vector);
	}

	@Test
	public void identifiersComeInOrderAndStartOverAfterTheLast() {
		PredefinedIdentifierGenerator generator = new PredefinedIdentifierGenerator();
		generator.setIdentifiers(new String[] { "uglok", "renzo" });
		assertEquals("uglok", generator.generate());
		assertEquals("renzo", generator.generate());
		assertEquals("uglok", generator.generate());
		generator.setIdentifiers(new String[0]);
		assertEquals("", generator.generate());
	}

}
