/*
 * Holds three fixed product id strings in one shared public array.
 */
package com.cyroren.colour.share.constant;

public final class Config{

    public static final String [] discountProductIds = {
            "yearly_discount_80",
            "yearly_discount_70",
            "yearly_discount_60"
    };
}
