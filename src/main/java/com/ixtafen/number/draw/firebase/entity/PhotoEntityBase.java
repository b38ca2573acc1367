/*
 * Empty abstract base type with no fields or methods.
 */
package com.ixtafen.number.draw.firebase.entity;

public abstract class PhotoEntityBase {
}
