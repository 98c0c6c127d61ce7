package com.sysalin.battleroyale.Util;

import java.util.Observable;

/**
 * A state-change signal. Observers added with addObserver get update(event, null) each time the
 * owner calls setChangedAndNotifyObservers.
 */
public class Event extends Observable {
    public void setChangedAndNotifyObservers() {
        setChanged();
        notifyObservers();
    }
}
