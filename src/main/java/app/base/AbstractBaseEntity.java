/*
 * Public abstract entity type that adds nothing to BaseNode.
 */
package app.base;

 abstract public class AbstractBaseEntity extends BaseNode {
}
