/*
 * Declaration order sets each ordinal, from nine at 0 to zero at 4.
 */
package com.dalsaria.palaemon.delegate;

public enum DrawType {
    nine, eight, five, four, zero
}
