/*
 * Maps string ids to files named by the MD5 hex digest of the id. Those files live under a cache
 * directory, a files directory or the offline asset folder. The FileSys and Assets inner classes
 * share the outer md5Hash, and every lookup, rename and write hashes the id it is given. Callers
 * therefore pass plain ids.
 */
package de.obvovan.stern.functionality.shared.utils.network

import android.app.Application
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import javax.inject.Inject

/**
 * A util to access files in the file system, asset dirs and assets
 */
class FileSystem @Inject constructor(
    context: Application,
) {
    val cache = FileSys(File(context.cacheDir, "content"))
    val files = FileSys(File(context.filesDir, "content"))
    val assets = Assets(context, "offline")
    /**
     * digest() resets this shared instance after each call, so successive hashes do not affect
     * each other.
     */
    private val md5Digest = MessageDigest.getInstance("MD5")

    private fun md5Hash(input: String): String {
        val bytes = md5Digest.digest(input.toByteArray())
        // Each byte becomes two lowercase hex characters, giving a 32-character name; for example,
        // byte 10 becomes "0a".
        return bytes.joinToString("") { "%02x".format(it) }
    }

    inner class Assets(context: Application, private val root: String) {
        private val app = context
        /**
         * The asset names are listed once at construction, and getFile checks this set instead of
         * trying to open the asset.
         */
        private val files = context.assets.list(root)?.toSet() ?: setOf()

        fun getFile(id: String): InputStream? {
            val hashedId = md5Hash(id)
            return if (files.contains(hashedId)) {
                app.assets.open("$root/$hashedId")
            } else {
                null
            }
        }
    }

    inner class FileSys(private val root: File) {
        fun getFile(file: String): File? {
            val hashedId = md5Hash(file)
            val localFile = File(root, hashedId)
            return if (localFile.exists()) {
                localFile
            } else {
                null
            }
        }

        /**
         * Returns 0 when no file exists for the id.
         */
        fun lastModified(id: String) = getFile(id)?.lastModified() ?: 0L

        /**
         * Does nothing when no file exists for name; newName is hashed the same way as ids are.
         */
        fun rename(name: String, newName: String) {
            val file = getFile(name)
            val hashedNewName = md5Hash(newName)
            file?.renameTo(File(root, hashedNewName))
        }

        /**
         * Returns false on IOException instead of throwing; an existing file with the same hashed
         * name is overwritten.
         */
        fun writeContent(file: String, data: ByteArray): Boolean = try {
            // The root is created only here, so getFile and rename simply find nothing before the
            // first write.
            if (!root.exists()) root.mkdirs()
            val hashedFileName = md5Hash(file)
            val localFile = File(root, hashedFileName)
            localFile.writeBytes(data)
            true
        } catch (e: IOException) {
            false
        }
    }
}
