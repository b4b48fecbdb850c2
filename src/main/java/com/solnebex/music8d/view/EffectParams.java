/*
 * Holds an effect's name behind a getter and setter; the enabled, value, level and band setters
 * have empty bodies and keep nothing.
 */
package com.solnebex.music8d.view;

public class EffectParams {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {

    }
    public void setValue(int value){

    }

    public void setShortValue(short value) {

    }
    public void setShortLevel(short value) {

    }

    public void setBands(int[] bands) {
    }
}
