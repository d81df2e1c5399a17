/*
 * Empty interface; implementers gain a type but no members.
 */
package app.player.ui2;

public interface PlayerState {
}
