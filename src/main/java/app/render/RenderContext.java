package app.render;

/**
 * The context a TypeRenderer renders in.
 */
public interface RenderContext {
}
