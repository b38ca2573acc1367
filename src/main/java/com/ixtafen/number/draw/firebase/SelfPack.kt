package com.ixtafen.number.draw.firebase

/**
 * The envelope of the bundled JSON files: `{"data": ...}`.
 */
class SelfPack<T>(var data: T? = null)
