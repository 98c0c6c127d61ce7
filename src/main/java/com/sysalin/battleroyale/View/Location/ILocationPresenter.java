/*
 * Contract with two calls that start and stop location tracking.
 */
package com.sysalin.battleroyale.View.Location;

public interface ILocationPresenter {

    void startLocating();

    void stopLocating();

}
