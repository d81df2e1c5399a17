package palette

/**
 * The palette copy's swatch filter, written from its callers: `DominantSwatch.defaultFilter` makes one,
 * `PaletteBuilder` adds it to its filters, and `app.color.ColorQuantizer` only tests whether any filter
 * is set (it reads no member of it).
 */
class SwatchFilter
