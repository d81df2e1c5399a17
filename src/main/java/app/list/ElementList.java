package app.list;

/**
 * A list of elements.Element entries, as FilteredPList is.
 */
public interface ElementList {
}
