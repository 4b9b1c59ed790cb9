/*
 * Opens a storage file by its file name.
 */
package app.storage

interface FileOpener {
    fun open(fileName: String): StorageFile
}
