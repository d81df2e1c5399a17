package L;

/** An adapter that stores one entity; the playback setting DAO holds its writer as this type. */
public abstract class EntityInsertAdapter {
    public abstract void insert(Object entity);
}
