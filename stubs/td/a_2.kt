// Stand-in for kotlinx.serialization's shortened object serializer (a_2); the real ObjectSerializer is
// internal to the served library.
package td

class a_2
