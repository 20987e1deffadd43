/*
 * Each query stores args[0], and its index becomes the row id, with code 0 if that file exists;
 * openFile opens the file by id.
 */
package fontprovider

/* Stand-in for the font provider app, which is another app: it serves the file under the app's files dir that the request's query names. */

import android.content.*
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.FontsContract.Columns
import java.io.File

class FontProvider : ContentProvider() {
    val names = ArrayList<String>()
    fun file(name: String) = File(context!!.filesDir, name)
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(Columns._ID, Columns.RESULT_CODE)).apply {
            names += args!![0]
            addRow(arrayOf(names.size - 1, if (file(args[0]).exists()) 0 else 1))
        }
    override fun openFile(uri: Uri, mode: String) =
        ParcelFileDescriptor.open(file(names[ContentUris.parseId(uri).toInt()]), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
