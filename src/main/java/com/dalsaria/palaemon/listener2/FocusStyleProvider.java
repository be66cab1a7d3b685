package com.dalsaria.palaemon.listener2;

import com.dalsaria.palaemon.resource.ViewState;

/**
 * View item focus style provider
 *
 */
public interface FocusStyleProvider {

    /**
     * The focused background
     *
     * @return @see ViewState
     */
    ViewState getOnFocusBgRes();

    /**
     * Scale ratio for the focused state; ViewFocusDelegate defaults it to 1.
     */
    float getOnFocusRatio();
}
