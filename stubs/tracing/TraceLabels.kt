// Stand-in for a shortened trace-label helper: section names kept within Trace's 127-character limit.
package tracing

object TraceLabels {
    @JvmStatic fun label(name: String): String = name.take(127)
}
