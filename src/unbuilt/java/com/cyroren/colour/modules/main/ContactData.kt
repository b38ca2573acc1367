/*
 * Wraps the GodActivity so screen views can reach it through the "BASE" Flow service.
 */
package com.cyroren.colour.modules.main

class ContactData(val activity: GodActivity)
