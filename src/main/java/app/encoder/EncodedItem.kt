package app.encoder

/** One item an encoder produced. */
interface EncodedItem
