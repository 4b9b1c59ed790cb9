// Stand-in for the shortened growable long list: its content (a) and size (b).
package a1

class m_2(capacity: Int) {
    @JvmField var a = LongArray(capacity)
    @JvmField var b = 0
}
