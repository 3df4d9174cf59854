/*
 * Holds items in insertion order in a growable list. get() hands out the live list itself, so
 * items added through it also show in size() and get(index).
 */
package com.mx.norvaNo.DataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items that a store class (languages, formats, fonts, print modes ...) fills and hands out.
 */
public class DataStorageImpl<T> {
    protected List<T> data = new ArrayList<>();

    public void add(T item) {
        data.add(item);
    }

    public List<T> get() {
        return data;
    }

    public T get(int index) {
        return data.get(index);
    }

    public int size() {
        return data.size();
    }
}
