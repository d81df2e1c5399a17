/*
 * Pairs a mutable name with an ArrayList owned by this holder, which starts empty.
 */
package app.state;

import java.util.ArrayList;

public final class ListHolder {

    public String name;

    public final ArrayList items = new ArrayList();
}
