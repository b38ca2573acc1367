/*
 * Holds the GodActivity that GodServices binds as a Flow service.
 */
package com.ixtafen.number.draw.modules.main

class ContactData(val activity: GodActivity)
