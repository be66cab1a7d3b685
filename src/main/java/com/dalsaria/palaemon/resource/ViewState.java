package com.dalsaria.palaemon.resource;

public class ViewState {

    public boolean isVisible() {
        throw null;
    }

    public boolean isEnabled() {
        throw null;
    }

}
