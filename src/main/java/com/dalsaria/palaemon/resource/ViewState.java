/*
 * Describes a view state that always reports visible and enabled.
 */
package com.dalsaria.palaemon.resource;

public class ViewState {

    public boolean isVisible() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

}
