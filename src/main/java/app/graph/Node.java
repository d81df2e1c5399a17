/*
 * Node contract: apply to another node, combine two nodes, and search by tree key.
 */
package app.graph;

public interface Node {

    Object apply(Node subject);

    Node combine(Node other);

    KeyedNode find(ExperienceSearchTree key);

    Node lookup(ExperienceSearchTree tree);
}
