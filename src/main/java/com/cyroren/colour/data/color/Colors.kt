package com.cyroren.colour.data.color

/**
 * A picture's palette as the user changed it, stored with Paper in the book "colors" under the
 * picture's id.
 */
class Colors {
    var colors: MutableList<Int> = ArrayList()
}
