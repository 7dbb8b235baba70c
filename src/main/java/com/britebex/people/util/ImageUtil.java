package com.britebex.people.util;

import android.content.Context;
import android.net.Uri;

import com.britebex.app.login.profile.util.ImageResizeHandler;

import java.io.File;

/**
 * Image helpers of the app; resizing is the login module's {@link ImageResizeHandler}.
 */
public class ImageUtil {

    /**
     * Writes the picture of source, scaled so that its longer side is at most maxSize pixels and
     * turned upright by its EXIF orientation, as a JPEG into target.
     *
     * @return target, or null when the picture could not be read or written
     */
    public static File getResizedImageFile(Context context, Uri uri, File source, File target, int maxSize) {
        return ImageResizeHandler.getResizedImageFile(context, uri, source, target, maxSize);
    }
}
