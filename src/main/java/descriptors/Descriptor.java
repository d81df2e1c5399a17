package descriptors;

/**
 * What a TypeRenderer renders the classifier of.
 */
public interface Descriptor {
}
