/*
 * Abstract type that declares both Collection and Watcher and leaves every implementation to
 * subclasses.
 */
package app.collect;

import java.util.Collection;

import app.markers.Watcher;

public abstract class AbstractItemCollection implements Collection, Watcher {
}
