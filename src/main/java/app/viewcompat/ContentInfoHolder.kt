/*
 * Holds content info through an AnimationFileCache wrapped around its target.
 */
package app.viewcompat

import app.bridge.AnimationFileCache

class ContentInfoHolder(@JvmField val info: AnimationFileCache)
