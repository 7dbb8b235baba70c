/*
 * Downscales and reorients an image file and writes it out as a JPEG. getResizedImageFile calls
 * getResizedByteArray, which first decodes the file at reduced resolution through decodeFile and
 * calculateInSampleSize. It then rotates the bitmap by the angle read from the file's EXIF
 * orientation tag and scales its longer side down to the requested size. The encoded bytes are
 * written to the target file. Most failures are logged or printed and show up as a null result
 * rather than an exception.
 */
package com.britebex.app.login.profile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageResizeHandler {
    public static final int IMAGE_WH = 1024;
    private static int IMAGE_QUALITY = 80;
    private static String TAG = ImageResizeHandler.class.getName();


    /**
     * Returns newFileAddress once the resized JPEG bytes are written into it. Returns null when
     * the image could not be produced or the write failed.
     */
    public static File getResizedImageFile(Context context,Uri imgUri,File imageFile, File newFileAddress,int size) {
        byte[] imgByteArr = getResizedByteArray(context,imgUri,imageFile,size);
        if (imgByteArr != null) {
            OutputStream fos = null;
            try {
                fos = new FileOutputStream(newFileAddress);
                fos.write(imgByteArr);
                fos.flush();
                // Closing here and again in finally is harmless for a file stream. The finally
                // call still closes the stream when write throws.
                fos.close();
                return newFileAddress;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
            }

        }
        return null;
    }

    /**
     * Prints rather than rethrows any IOException from close, so cleanup never replaces the
     * caller's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Maps the EXIF orientation tag to a rotation in degrees: 90, 180 or 270. Normal, mirrored or
     * missing tags give 0, and so does any exception, including one from the notifyChange call
     * made first.
     */
    public static int getCameraPhotoOrientation1(Context context, Uri imgUri, File imgFile){
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(imgUri, null);
            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
            int currentOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (currentOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            Log.d(TAG,"Exit orientation: "+currentOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }


    /**
     * Same orientation mapping as getCameraPhotoOrientation1, but the image is given as a path
     * string instead of a File.
     */
    public static int getCameraPhotoOrientation(Context context, Uri imgUri, String imgPath) {
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(imgUri, null);
            File imageFile = new File(imgPath);

            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            int currentOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (currentOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            Log.d(TAG,"Exit orientation: "+currentOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * The outWidth and outHeight in options must already be filled by a bounds-only decode.
     * Example: a 4000x3000 image with a 1024x1024 target gives round(2.93)=3 for height and
     * round(3.91)=4 for width, so the result is 3. A side far under its target can round to 0;
     * BitmapFactory treats any sample size of 1 or less as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Rounded ratios of the raw size to the requested size.
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            // Choose the smaller ratio as inSampleSize value.
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes the
     * pixels at the chosen sample size. Returns null if the file is missing or memory runs out.
     */
    public static Bitmap decodeFile(File f,int wid) {
        Bitmap b = null;
        FileInputStream in = null;
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, which
            // is why its return value is ignored.
            o.inJustDecodeBounds = true;
            in = new FileInputStream(f);
            BitmapFactory.decodeStream(in, null, o);
            // The first stream has been consumed, so a fresh one is opened for the pixel decode.
            // The finally block only has to close that second stream.
            closeQuietly(in);

            int IMAGE_WIDTH = wid;
            // Because the smaller ratio is chosen, the decoded bitmap can still exceed wid;
            // getResizedByteArray scales it the rest of the way.
            int scale = calculateInSampleSize(o,IMAGE_WIDTH,IMAGE_WIDTH);
            Log.d(TAG, "scale value"+scale);
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in, null, o2);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return b;
    }

    /**
     * Returns a filtered, rotated copy of the bitmap. If memory runs out, the input is returned
     * unrotated instead.
     */
    public static Bitmap rotateOrientation(Bitmap bitmap, float rotationAngleDegree){
        Bitmap nbmp2 = bitmap;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngleDegree);
            nbmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return bitmap;
        }
        return nbmp2;
    }

    /**
     * Returns null when imgUri is null, the file does not exist, decoding fails or an Exception is
     * thrown. When imgUri is non-null, imageFile must be non-null because exists() is called on
     * it.
     */
    public static byte[] getResizedByteArray(Context context, Uri imgUri, File imageFile,int size) {
        byte[] imgByteArr = null;
        if (imgUri == null || !(imageFile.exists()))
            return null;
        try {
            Bitmap myMap;
            myMap=decodeFile(imageFile,size);
            if (myMap != null) {
                // Rotation happens before the size checks below, so the width and height compared
                // are those of the upright image.
                int orientation = getCameraPhotoOrientation1(context,imgUri,imageFile);
                if (orientation != 0) {
                    myMap = rotateOrientation(myMap, orientation);
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int myMapWidth=myMap.getWidth();
                int myMapHeight=myMap.getHeight();
                Log.d(TAG,"bitmap width "+myMapWidth);
                Log.d(TAG,"bitmap Height "+myMap.getHeight());
                // The longer side is capped at size while keeping the aspect ratio, and smaller
                // images are never enlarged. Example: 1500x1000 with size 1024 becomes
                // 1024x(int)(1024*1000/1500.0)=1024x682. Square images take the height branch.
                if(myMapWidth>myMapHeight){
                    if(myMap.getWidth()>size) {
                        myMap = Bitmap.createScaledBitmap(myMap, size,
                                (int) ((size) * ((double) myMap.getHeight() / myMap.getWidth())), false);
                    }
                }
                else{
                    if(myMapHeight>size) {
                        myMap = Bitmap.createScaledBitmap(myMap,
                                (int) ((size) * ((double) myMap.getWidth() / myMap.getHeight())), size, false);
                    }
                }
                Log.d(TAG,"After resize Bitmap Width "+myMap.getWidth());
                Log.d(TAG,"After resize Bitmap Height "+myMap.getHeight());
                myMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                imgByteArr = baos.toByteArray();

            } else {
                Log.e(TAG, "Some error occurred, please try again");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception while decoding  " + e.getMessage());
        }
        return imgByteArr;
    }

}
