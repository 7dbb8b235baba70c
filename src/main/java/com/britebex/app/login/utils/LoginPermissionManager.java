/*
 * Base activity that asks for camera, storage or several runtime permissions and routes the
 * system's answer to hooks that subclasses override. Each request goes out through ActivityCompat
 * with a request code. onRequestPermissionsResult matches that code and, on a grant, calls
 * storagePermissionGranted, cameraPermissionGranted or both multiPermissionGranted overloads. On a
 * denial it passes to validatePermissions, which either asks again or shows a dialog that opens
 * the app's system settings page under a settings request code. When the user comes back from
 * settings with the camera or storage code, onActivityResult asks for that permission again,
 * closing the loop.
 */
package com.britebex.app.login.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.britebex.app.login.R;
import com.britebex.app.login.activities.LoginBaseActivity;
import com.britebex.app.login.models.AppConfig;

public class LoginPermissionManager extends LoginBaseActivity {

  private static final String LOG_TAG = "   ";

  /**
   * Request codes tie each permission request or settings visit to its handler below;
   * onActivityResult checks 10001 and 10002 when the user returns from settings.
   */
  public static final int RC_APP_SETTING = 501;
  public static final int RC_CAMERA_SETTINGS = 10001;
  public static final int RC_CAMERA_PERMISSION = 102;
  public static final int RC_GALLERY = 500;
  public static final int RC_CAMERA = 501;
  public static final int RC_STORAGE_SETTINGS = 10002;
  public static final int RC_STORAGE_PERMISSION = 101;
  public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
  public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
  public static final int RC_MULTI_PERMISSION = 100;
  /**
   * Holds the last array passed to requestMultiplePermission.
   */
  private String mMultiPermissions[];
  /**
   * Request code handed to the int overload of multiPermissionGranted; it is set just before that
   * call.
   */
  private int mRequestCodeForResult;

  /**
   * Used by validatePermissions to repeat a request with its original code, so the answer comes
   * back to the same branch of onRequestPermissionsResult.
   */
  private void requestForPermission(int requestCode, @NonNull String... permissions) {
    ActivityCompat.requestPermissions(this, permissions, requestCode);
  }

  public void requestMultiplePermission(String... permissions) {
    mMultiPermissions = permissions;
    ActivityCompat.requestPermissions(this, permissions, RC_MULTI_PERMISSION);
  }

  /**
   * Static, so callers can check before asking; it returns false at the first permission not
   * granted, and true for an empty list.
   */
  public static boolean hasAllPermission(Activity context, String... permissions) {
    for (String perm : permissions) {
      if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  public void requestForCameraPermission() {
    ActivityCompat.requestPermissions(this, new String[] { PERMISSION_CAMERA },
        RC_CAMERA_PERMISSION);
  }

  public void requestForStoragePermission() {
    ActivityCompat.requestPermissions(this, new String[] { PERMISSION_STORAGE },
        RC_STORAGE_PERMISSION);
  }

  /**
   * Runs when the user returns from the settings page opened by showPermissionSettingDialog. The
   * permission is asked for again, so the outcome flows through onRequestPermissionsResult whether
   * or not the user changed anything.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode,
      @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == RC_CAMERA_SETTINGS) {
      requestForCameraPermission();
    }
    if (requestCode == RC_STORAGE_SETTINGS) {
      requestForStoragePermission();
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    Log.d(LOG_TAG, "onRequestPermissionResult");

    if (requestCode == RC_CAMERA_PERMISSION) {
      // An empty grantResults array counts as a denial here.
      if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        validatePermissions(permissions, requestCode,
            getResources().getString(R.string.alert_permission_on),
            getResources().getString(R.string.cam_per_settings), RC_CAMERA_SETTINGS);
      } else {
        cameraPermissionGranted();
      }
    }

    if (requestCode == RC_STORAGE_PERMISSION) {
      if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        validatePermissions(permissions, requestCode,
            getResources().getString(R.string.alert_permission_on),
            getResources().getString(R.string.storage_per_settings), RC_STORAGE_SETTINGS);
      } else {
        storagePermissionGranted();
      }
    }

    // An empty result array skips this branch entirely, so neither a hook nor a dialog runs.
    if (requestCode == RC_MULTI_PERMISSION && grantResults.length > 0) {
      int resultCount = 0;
      for (int res : grantResults) {
        if (res != PackageManager.PERMISSION_GRANTED) {
          // The first denied result ends handling: one dialog is shown, listing the titles built
          // by getDeniedPermissions, and no success hook runs.
          validatePermissions(permissions, requestCode,
              getResources().getString(R.string.alert_permission_on),
              getResources().getString(R.string.multi_per_settings, getDeniedPermissions(permissions)),
              RC_APP_SETTING);
          return;
        }
        resultCount++;
      }
      // Reached only when the loop met no denial; both success overloads then run, and the int one
      // receives RC_MULTI_PERMISSION.
      if (resultCount == grantResults.length) {
        mRequestCodeForResult = requestCode;
        multiPermissionGranted();
        multiPermissionGranted(mRequestCodeForResult);
      }
    }
  }

  /**
   * If the system would show a rationale for every permission not yet granted, none is permanently
   * refused, so the request is repeated. Otherwise the user is sent to the settings page.
   */
  private void validatePermissions(@Size(min = 1) @NonNull String[] permissions, int requestCode,
      String title, String message, int requestSettingCode) {
    // Rationale checks exist only from Android M on; earlier versions go straight to the settings
    // dialog.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int permissionDeniedCount = 0;
      for (String permission : permissions) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
            || shouldShowRequestPermissionRationale(permission)) {
          // Counts permissions that are already granted or for which the system would still show a
          // rationale. For example, with two permissions, one granted and one denied with a
          // rationale, the count is 2, which equals the length, so the request is repeated.
          permissionDeniedCount++;
        }
      }
      if (permissionDeniedCount == permissions.length) {
        requestForPermission(requestCode, permissions);
      } else {
        Log.d(LOG_TAG, "Permission denied with option never asked again.");
        showPermissionSettingDialog(title, message, requestSettingCode);
      }
    } else {
      showPermissionSettingDialog(title, message, requestSettingCode);
    }
  }

  /**
   * The positive button opens this app's details page in system settings, built from the app id in
   * AppConfig, and the given code comes back to onActivityResult; the later setCancelable(true) is
   * the one that applies.
   */
  private void showPermissionSettingDialog(String title, String message, int requestSettungCode) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton("Settings", (paramDialogInterface, paramInt) -> startActivityForResult(
            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.parse("package:" + AppConfig.getInstance().getAppID())), requestSettungCode))
        .setNegativeButton("Cancel",
            (paramDialogInterface, paramInt) -> paramDialogInterface.dismiss())
        .setCancelable(true);
    builder.create().show();
  }

  /**
   * Called from onRequestPermissionsResult once the storage grant arrives; it does nothing here,
   * so a subclass overrides it to react, like the other three hooks below.
   */
  public void storagePermissionGranted() {

  }

  public void cameraPermissionGranted() {

  }

  public void multiPermissionGranted() {

  }

  /**
   * Called right after the no-argument overload, with the code of the granted request.
   */
  public void multiPermissionGranted(int requestCode) {

  }

  /**
   * Joins the display titles of camera and storage entries in the given array, and a ", " follows
   * every entry but the last whatever its name. For example, {CAMERA, STORAGE} gives the camera
   * title, ", ", then the storage title; a null or empty array gives "".
   */
  private String getDeniedPermissions(String[] permissions) {
    StringBuilder deniedPermission = new StringBuilder();

    if (permissions != null && permissions.length > 0) {
      for (int i = 0; i < permissions.length; i++) {
        if (permissions[i].equalsIgnoreCase(PERMISSION_CAMERA)) {
          deniedPermission.append(getString(R.string.title_cam_perm));
        }
        if (permissions[i].equalsIgnoreCase(PERMISSION_STORAGE)) {
          deniedPermission.append(getString(R.string.title_storage_perm));
        }
        if(i<permissions.length-1){
          deniedPermission.append(", ");
        }
      }
    }

    return deniedPermission.toString();
  }
}
