/*
 * Holds one suit path, set once in the constructor and never changed.
 */
package com.elnevik.manphotosuit.object;

public class ObjSuitImageOption {

    private final String suitpath;

    public ObjSuitImageOption(String suitpath) {
        this.suitpath = suitpath;
    }

    public String getSuitpath() {
        return suitpath;
    }
}
