package com.britebex.people.util;

import android.webkit.MimeTypeMap;

import com.britebex.people.media_attachment.constants.MediaAttachmentType;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File names, MIME types and sizes of media attachments.
 */
public class MediaAttachmentUtility {

    /**
     * A new file in folder named by the current time, e.g. IMG_20240131_142501_123.jpg or
     * VID_20240131_142501_123.mp4. The file itself is not created.
     */
    public static File getFileName(File folder, MediaAttachmentType type) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String name = type == MediaAttachmentType.TYPE_VIDEO ? "VID_" + timeStamp + ".mp4" : "IMG_" + timeStamp + ".jpg";
        return new File(folder, name);
    }

    /**
     * @return the MIME type for the extension of path, e.g. "image/jpeg"; null when unknown
     */
    public static String getMediaMimeType(String path) {
        if (path == null) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension == null || extension.isEmpty()) {
            // getFileExtensionFromUrl gives up on characters not allowed in URLs, e.g. spaces.
            int dot = path.lastIndexOf('.');
            extension = dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot + 1) : null;
        }
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    /**
     * A byte count for people, e.g. 1536 gives "1.5 KB"; 0 or less gives "0".
     */
    public static String getFileSize(long bytes) {
        if (bytes <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = Math.min(units.length - 1, (int) (Math.log10(bytes) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
