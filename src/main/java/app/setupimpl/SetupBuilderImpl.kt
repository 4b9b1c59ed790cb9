/*
 * A builder whose collected entries live in a public mutable list.
 */
package app.setupimpl

import app.extras.ExtraEntry
import app.setup.SetupBuilder

class SetupBuilderImpl : SetupBuilder {
    @JvmField val entries: MutableList<ExtraEntry> = ArrayList()
}
