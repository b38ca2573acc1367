/*
 * Declares an empty abstract base class that has no members.
 */
package com.ixtafen.number.draw.share.action;

public abstract class AbstractShareAction {
}
