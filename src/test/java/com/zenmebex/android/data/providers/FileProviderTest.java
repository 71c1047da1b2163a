/*
 * Tests the picture helpers. A new image URI must map to a .jpg file named GD_ followed by digit
 * groups of eight, six and one or more, joined by underscores. A moved file must leave its source
 * deleted and carry the file provider's authority. It must sit directly in the app's external
 * Pictures folder and keep only a real extension. Moving a missing file must throw
 * FileNotFoundException.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Checks what every move must satisfy: the authority, the source gone and the resolved file
     * placed directly in external Pictures.
     */
    private File moved(File source) throws IOException {
        Uri uri = FileProvider.moveFileToPictures(context, Uri.fromFile(source));
        assertEquals("com.bdo.gd.localevents.fileprovider", uri.getAuthority());
        assertFalse(source.exists());
        File file = FileProvider.getImageFileForUri(context, uri);
        assertEquals(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        return file;
    }

    @Test
    public void picturesAreCreatedMovedAndFoundByUri() throws IOException {
        Uri uri = FileProvider.getUriForImageFile(context);
        File image = FileProvider.getImageFileForUri(context, uri);
        assertTrue(image.getName().matches("GD_\\d{8}_\\d{6}_\\d+\\.jpg"));

        // A dot in a folder name, as in a package's folder, is no extension.
        File folder = new File(context.getCacheDir(), "com.example.app");
        folder.mkdirs();
        File photo = new File(folder, "photo.png");
        File scan = new File(folder, "scan");
        assertTrue(photo.createNewFile() && scan.createNewFile());
        assertTrue(moved(photo).getName().endsWith(".png"));
        // scan has no extension, so the moved name must have no dot, even though its folder
        // com.example.app has two.
        assertFalse(moved(scan).getName().contains("."));

        assertThrows(FileNotFoundException.class,
                () -> FileProvider.moveFileToPictures(context, Uri.fromFile(new File(folder, "missing.png"))));
    }
}
