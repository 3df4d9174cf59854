/*
 * Process-wide Observable, created on the first getInstance call, that pushes each ProgressObject
 * it is given to every registered observer.
 */
package com.evtebex.printer.httpserver.notify;

import java.util.Observable;

public class ProgressObservable extends Observable {
    private static ProgressObservable instance;

    public static ProgressObservable getInstance() {
        if (instance == null) {
            instance = new ProgressObservable();
        }
        return instance;
    }

    public void notifyDataChange(ProgressObject object) {
        // Observable only notifies after setChanged is called, and notifyObservers then clears
        // that flag.
        setChanged();
        notifyObservers(object);
    }
}
