package elements;

/**
 * An entry of app.list.FilteredPList.
 */
public interface Element {
}
