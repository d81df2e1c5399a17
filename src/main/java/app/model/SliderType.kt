package app.model

/** What a player slider sets. */
enum class SliderType { TempoWarp }
