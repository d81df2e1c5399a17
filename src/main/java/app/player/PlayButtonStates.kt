package app.player

import app.actions.BottomSheetState
import app.actions.PlaybackStateMapper
import app.player.ui2.PlaybackViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The play button's state, following the playback state. */
fun PlaybackViewModel.playButtonStates(): Flow<BottomSheetState> =
    playbackStates.map { PlaybackStateMapper.toButtonState(it) }
