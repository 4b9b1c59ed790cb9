// Stand-in for a shortened SDK MRTD preview lambda holder.
package androidx.camera.core.impl.utils.futures

class _g
