/*
 * Resolves folders under a hidden storage root in the app's external files directory, reached
 * through the AppManager singleton, and creates them when missing. If anything throws, the
 * sub-folder getters fall back to the root folder, while the root getter returns null. deleteFiles
 * removes a tree recursively, and the report and temp cleaners pass their folders to it.
 */
package com.britebex.people.util;

import android.util.Log;

import com.britebex.people.managers.AppManager;

import java.io.File;

public class FolderUtil {

    private static final String TAG = FolderUtil.class.getName();

    /**
     * Returns null if the AppManager lookup or the folder setup throws. The result of mkdirs is
     * not checked, so the returned File may not exist.
     */
    public static File getAppFolder(){
        File file = null;

        try {
            file  = new File(AppManager.getInstance().getExternalFilesDir(null), "/.WA-Storage");
            if(!file.exists())
                file.mkdirs();
        }catch (Exception e){
            Log.i(TAG, ""+e.getMessage());
            file = null;
        }

        return file;
    }

    public static File getAppReportFolder(){
        File file = null;

        try {
            file  = new File(AppManager.getInstance().getExternalFilesDir(null), "/.WA-Storage//Reports");
            if(!file.exists())
                file.mkdirs();
        }catch (Exception e){
            Log.i(TAG, ""+e.getMessage());
            file = getAppFolder();
        }
        return file;
    }

    public static File getAppTempFolder(){
        File file = null;

        try {
            file  = new File(AppManager.getInstance().getExternalFilesDir(null), "/.WA-Storage//Temp");
            if(!file.exists())
                file.mkdirs();
        }catch (Exception e){
            Log.i(TAG, ""+e.getMessage());
            file = getAppFolder();
        }
        return file;
    }

    /**
     * path and questionId are joined with slashes under the root. A null argument becomes the text
     * "null" in the path by string concatenation.
     */
    public static File getAppAuditQuestionFolder(String path, String questionId){
        File file = null;

        try {
            file  = new File(AppManager.getInstance().getExternalFilesDir(null), "/.WA-Storage/" +path+"/"+questionId);
            if(!file.exists())
                file.mkdirs();
        }catch (Exception e){
            Log.i(TAG, ""+e.getMessage());
            file = getAppFolder();
        }
        return file;
    }


    public static File getAppAuditFolder(String path){
        File file = null;

        try {
            file  = new File(AppManager.getInstance().getExternalFilesDir(null), "/.WA-Storage/" +path);
            if(!file.exists())
                file.mkdirs();
        }catch (Exception e){
            Log.i(TAG, ""+e.getMessage());
            file = getAppFolder();
        }
        return file;
    }

    /**
     * Deletes depth-first, because File.delete does not remove a non-empty directory. Each
     * recursive call catches its own exception, so a failing child is logged and its siblings are
     * still tried.
     */
    public static void deleteFiles(String path) {

        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File value : files) {
                    deleteFiles(value.toString());
                }
            }
            file.delete();
        }catch (Exception e){
            Log.i(TAG, ""+e.getMessage());
        }
    }

    /**
     * Removes the Reports folder itself along with its contents. getAppReportFolder creates it
     * again on its next call.
     */
    public static void deleteReportPdfFiles() {
        try {
            File reportFolder = FolderUtil.getAppReportFolder();
            if(reportFolder.exists()) {
                String path = reportFolder.getPath();
                deleteFiles(path);
            }
        }catch (Exception e){
            Log.i(TAG, ""+e.getMessage());
        }
    }


    /**
     * Same as the report cleanup but for the Temp folder. getAppTempFolder recreates it on its
     * next call.
     */
    public static void deleteTempFiles() {
        try {
            File tempFolder = FolderUtil.getAppTempFolder();
            if(tempFolder.exists()) {
                String path = tempFolder.getPath();
                deleteFiles(path);
            }
        }catch (Exception e){
            Log.i(TAG, ""+e.getMessage());
        }
    }

}
