/*
 * Scene controller whose per-frame update does nothing, for places that need a Controller but no
 * behaviour.
 */
package com.lorvalia.splinks.controllers;

import com.jme.scene.Controller;

public class MockController extends Controller {

    private static final long serialVersionUID = -3359572937547061904L;

    @Override
    public void update(float time) {

    }

}
