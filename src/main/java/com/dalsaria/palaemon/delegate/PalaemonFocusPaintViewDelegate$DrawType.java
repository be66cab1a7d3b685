package com.dalsaria.palaemon.delegate;

public enum PalaemonFocusPaintViewDelegate$DrawType {
    nine, eight, five, four, zero
}
