package com.lorvalia.splinks.logic.components;

/**
 * Los componentes deben implementar
 * esta interface.
 */
public interface Component {
}
