/*
 * Package-private abstract layer over ObjectBase, so only app.base types can subclass it directly.
 */
package app.base;

import messaging.ObjectBase;

abstract class BaseNode extends ObjectBase  {
}
