/*
 * Holds three integer sale weights as a serializable bean with getters, setters, a combined total
 * and a text form.
 */
package com.cyroren.colour.ad.jsonbean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class SaleWeight implements Serializable {
    private int sale60;
    private int sale70;
    private int sale80;

    public int getSale60() {
        return sale60;
    }

    public int getSale70() {
        return sale70;
    }

    public int getSale80() {
        return sale80;
    }

    /**
     * Adds the three fields, so 60, 30 and 10 give 100; int addition wraps silently if the sum
     * passes Integer.MAX_VALUE.
     */
    public int getSum() {
        return sale60 + sale70 + sale80;
    }

    public void setSale60(int sale60) {
        this.sale60 = sale60;
    }

    public void setSale70(int sale70) {
        this.sale70 = sale70;
    }

    public void setSale80(int sale80) {
        this.sale80 = sale80;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists sale80 first, the reverse of the field order.
        return "SaleWeight{" +
                "sale80=" + sale80 +
                ", sale70=" + sale70 +
                ", sale60=" + sale60 +
                '}';
    }
}
