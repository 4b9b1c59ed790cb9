/*
 * A marker type for opened storage, such as a SQLite database.
 */
package app.storage

interface StorageFile
