/*
 * Contract for producing a copy of an object of type T.
 */
package com.caltalix.util;

public interface Cloner<T> {

	T clone(T object);

}
