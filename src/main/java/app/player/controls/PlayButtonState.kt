/*
 * Lets the controls call the bottom-sheet state type the play button's state.
 */
package app.player.controls

typealias PlayButtonState = app.actions.BottomSheetState
