// Stand-in for Picasso's shortened memory cache: hands on to Picasso's LruCache of maxSize bytes.
package com.squareup.picasso

class l(maxSize: Int) {
    @JvmField val cache = LruCache(maxSize)
}
