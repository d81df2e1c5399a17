/*
 * Node that also exposes the ExperienceSearchTree it is keyed by.
 */
package app.graph;

public interface KeyedNode extends Node {

    ExperienceSearchTree getKey();
}
