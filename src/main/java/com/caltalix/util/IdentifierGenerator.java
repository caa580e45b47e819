/*
 * Contract for producing a string identifier on each call to generate.
 */
package com.caltalix.util;

public interface IdentifierGenerator {

	String generate();

}
