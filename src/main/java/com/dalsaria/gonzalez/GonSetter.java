/*
 * Contract for objects that take an int width and height, separately or together.
 */
package com.dalsaria.gonzalez;

public interface GonSetter {
    void setGonHeight(int height);

    void setGonWidth(int width);

    void setGonSize(int width, int height);
}
