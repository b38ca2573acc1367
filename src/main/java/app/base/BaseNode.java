package app.base;

/**
 * Package-private, so code outside app.base can only name its public subclasses.
 */
abstract class BaseNode extends ObjectBase  {
}
