package app.bridge

/**
 * Holds the object a callback or content wrapper works on.
 */
class AnimationFileCache(@JvmField val target: Any?)
