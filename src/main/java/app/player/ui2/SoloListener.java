package app.player.ui2;

/** Who hears of a track's solo state; SoloState holds one. */
public interface SoloListener {
}
