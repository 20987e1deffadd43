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
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(Columns._ID, Columns.RESULT_CODE)).apply {
            names += a!![0]
            addRow(arrayOf(names.size - 1, if (file(a[0]).exists()) 0 else 1))
        }
    override fun openFile(u: Uri, mode: String) =
        ParcelFileDescriptor.open(file(names[ContentUris.parseId(u).toInt()]), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(u: Uri) = null
    override fun insert(u: Uri, v: ContentValues?) = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
