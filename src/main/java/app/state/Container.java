/*
 * Pairs a mutable label with its own kind-0 Wrapper, created for each container.
 */
package app.state;

public final class Container {

    public String label;

    public final Wrapper wrapper = new Wrapper();
}
