/*
 * Creates and hands out files in the app's external Pictures directory through androidx
 * FileProvider content URIs. New files get a "GD_" plus timestamp prefix and a random part from
 * File.createTempFile. moveFileToPictures renames an existing file into that directory and keeps
 * its extension, and getImageFileForUri maps a URI back to the file by its last path segment.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {


    public static Uri getUriForImageFile(Context context) throws IOException {
        // Creates an empty ".jpg" file first, so there is an existing file for the returned URI to
        // point to.
        return getUriForFile(context, getTempFileForImage(context));
    }

    public static Uri moveFileToPictures(Context context, Uri source) throws IOException {
        String sourcePath = source.getPath();
        File sourceFile = new File(sourcePath);
        // Only a URI whose path names a real file on disk can be moved.
        if(!sourceFile.exists()) {
            throw new FileNotFoundException(sourcePath);
        }
        // The extension is taken from the file's own name, from its last '.' on; a name with no
        // dot gives none.
        String name = sourceFile.getName();
        File destinationFile = createPicturesTempFile(context, name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
        // The URI is built before the rename, from the destination's path, so it stays valid once
        // the file arrives there.
        Uri destination = getUriForFile(context, destinationFile);
        // File.renameTo fails rather than copying, for example across file systems, and that case
        // is turned into an IOException.
        if(!sourceFile.renameTo(destinationFile)) {
            throw new IOException("Could not move file into provider: " + sourcePath);
        }
        return destination;
    }

    private static File getTempFileForImage(Context context) throws IOException {
        return createPicturesTempFile(context, ".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        // This authority has to match the FileProvider entry declared in the app manifest, or
        // getUriForFile throws.
        return getUriForFile(context, "com.bdo.gd.localevents.fileprovider", file);
    }

    public static File getImageFileForUri(Context context, Uri uri) throws FileNotFoundException {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the last path segment is used, so the URI's directory part is ignored and the name
        // is looked up in Pictures.
        File image = new File(storageDir, uri.getLastPathSegment());
        if(!image.exists()) throw new FileNotFoundException(image.getAbsolutePath());
        return image;
    }

    private static File createPicturesTempFile(Context context, String extension) throws IOException {
        // The timestamp uses the default locale, and createTempFile then puts random characters
        // between prefix and extension, so two calls in the same second still get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "GD_" + timeStamp + "_";
        return createPicturesTempFile(context, imageFileName, extension);
    }

    private static File createPicturesTempFile(Context context, String filePrefix, String extension) throws IOException {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(filePrefix, extension, storageDir);
    }

}
