/*
 * Extends BaseViewer with callbacks for the viewer pausing and resuming.
 */
package com.dalsaria.mvparchitecture.view;

public interface Viewer extends BaseViewer {

    void onViewerPause();

    void onViewerResume();

}
