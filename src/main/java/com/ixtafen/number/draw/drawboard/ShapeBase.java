/*
 * Declares an empty abstract base class with no fields or methods to inherit.
 */
package com.ixtafen.number.draw.drawboard;

public abstract class ShapeBase {
}
