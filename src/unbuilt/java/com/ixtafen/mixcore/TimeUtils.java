/*
 * Declares an abstract class with no members; being abstract, it cannot be instantiated.
 */
package com.ixtafen.mixcore;

public abstract class TimeUtils {}
