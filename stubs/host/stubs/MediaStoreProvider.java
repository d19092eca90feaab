// Stand-in for the device's media store: the image files under the folder of the setting
// gallery.dir, each in the bucket named after its parent folder; a delete by DATA removes the file.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Lists the image files under gallery.dir, sorted by path, for every query, and deletes the file
 * named by the first selection argument; unlike Android's media store, it ignores uri, projection,
 * selection and sort order.
 */
public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        try (Stream<Path> files = Files.walk(Paths.get(System.getProperty("gallery.dir")))) {
            files.filter(file -> file.getFileName().toString().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)"))
                    .sorted()
                    .forEach(file -> cursor.addRow(new Object[]{file.toString(), file.getParent().getFileName().toString()}));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return new File(selectionArgs[0]).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
