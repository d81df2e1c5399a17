/*
 * Operation subtype that adds no members of its own, usable as a marker type.
 */
package app.graph;

public interface NamedOp extends Operation {
}
