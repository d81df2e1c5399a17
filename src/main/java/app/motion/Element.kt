package app.motion

/**
 * The argument that MaxFloatFunction and ThirdIntFunction are given and ignore.
 */
interface Element
