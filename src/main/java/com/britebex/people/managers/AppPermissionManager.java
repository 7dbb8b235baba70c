/*
 * Wraps Android runtime-permission requests in an Activity base class: request methods ask for
 * camera, storage, fine location or a caller's list, each under its own request code.
 * onRequestPermissionsResult dispatches on that code and calls an empty hook meant for subclasses
 * when permission is granted. On a denial it calls validatePermissions, which either asks again or
 * offers a dialog that opens the app's settings screen. Coming back from settings reaches
 * onActivityResult, which asks for camera, storage or location again based on the settings code.
 * The two-argument requestMultiplePermission stores a caller code in a field, and the
 * multi-permission grant hook hands it back.
 */
package com.britebex.people.managers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.britebex.people.BaseActivity;
import com.britebex.people.R;

public class AppPermissionManager extends BaseActivity {
    private static final String LOG_TAG = AppPermissionManager.class.getName();
    /**
     * Request codes passed to requestPermissions, which onRequestPermissionsResult uses to tell
     * the calls apart; both requestMultiplePermission overloads use RC_MULTI_PERMISSION whatever
     * code the caller gives.
     */
    public static final int RC_MULTI_PERMISSION = 2001;
    public static final int RC_STORAGE_PERMISSION = 2002;
    public static final int RC_CAMERA_PERMISSION = 2003;
    public static final int RC_LOCATION_PERMISSION = 2004;
    public static final int RC_BLE_LOCATION_PERMISSION = 2005;
    /**
     * Codes used with startActivityForResult for the settings screen; onActivityResult turns the
     * three 1000x codes back into the matching single-permission request, and RC_APP_SETTING
     * starts none.
     */
    public static final int RC_APP_SETTING = 501;
    public static final int RC_CAMERA_SETTINGS = 10001;
    public static final int RC_STORAGE_SETTINGS = 10002;
    public static final int RC_LOCATION_SETTINGS = 10003;

    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private String[] mMultiPermissions;
    /**
     * Caller code handed back through multiPermissionGranted(int); as an int field it is 0 until
     * the two-argument requestMultiplePermission sets it, and later one-argument calls keep the
     * last value.
     */
    private int mRequestCodeForResult;

    public static boolean hasLocationPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, PERMISSION_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, PERMISSION_CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, PERMISSION_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true for an empty array, since the loop finds nothing denied; stops at the first
     * entry that is not granted.
     */
    public static boolean hasAllPermission(Activity activity, String[] permissionList) {
        for (String permission : permissionList) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Used by validatePermissions to ask again under the original request code, so the answer
     * returns to the same branch of onRequestPermissionsResult.
     */
    private void requestForPermission(String[] permission, int permissionReqCode) {
        ActivityCompat.requestPermissions(this, permission, permissionReqCode);
    }

    public void requestMultiplePermission(String[] permissionsList) {
        mMultiPermissions = permissionsList;
        ActivityCompat.requestPermissions(AppPermissionManager.this,
                permissionsList,
                RC_MULTI_PERMISSION);
    }

    /**
     * The caller's code is only stored; the system request still uses RC_MULTI_PERMISSION, and the
     * stored code comes back only once every permission is granted.
     */
    public void requestMultiplePermission(String[] permissionsList, int requestCodeForResult) {
        mRequestCodeForResult = requestCodeForResult;
        mMultiPermissions = permissionsList;
        ActivityCompat.requestPermissions(AppPermissionManager.this,
                permissionsList,
                RC_MULTI_PERMISSION);
    }

    public void requestForCameraPermission() {
        ActivityCompat.requestPermissions(AppPermissionManager.this,
                new String[]{PERMISSION_CAMERA},
                RC_CAMERA_PERMISSION);
    }

    public void requestForStoragePermission() {
        ActivityCompat.requestPermissions(AppPermissionManager.this,
                new String[]{PERMISSION_STORAGE},
                RC_STORAGE_PERMISSION);
    }

    public void requestForLocationAccessPermission() {
        ActivityCompat.requestPermissions(AppPermissionManager.this,
                new String[]{PERMISSION_FINE_LOCATION},
                RC_LOCATION_PERMISSION);
    }

    /**
     * Asks for the same permission as requestForLocationAccessPermission but under its own code;
     * onRequestPermissionsResult here has no branch for RC_BLE_LOCATION_PERMISSION, so its result
     * reaches only super and any overriding subclass.
     */
    public void requestForBleLocationAccessPermission() {
        ActivityCompat.requestPermissions(AppPermissionManager.this,
                new String[]{PERMISSION_FINE_LOCATION},
                RC_BLE_LOCATION_PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs when the user comes back from the settings screen opened by
        // showPermissionSettingDialog; resultCode is not checked, so the permission is requested
        // again whether or not it was changed there.
        if (requestCode == RC_CAMERA_SETTINGS) {
            requestForCameraPermission();
        }

        if (requestCode == RC_STORAGE_SETTINGS) {
            requestForStoragePermission();
        }

        if (requestCode == RC_LOCATION_SETTINGS) {
            requestForLocationAccessPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d(LOG_TAG, "onRequestPermissionResult");
        if (requestCode == RC_LOCATION_PERMISSION) {
            // The length check guards grantResults[0], since the arrays are empty when the request
            // is cancelled; an empty array is treated as a denial and goes to validatePermissions.
            if (grantResults.length >= 1 &&

                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationPermissionGranted();
            } else {
                validatePermissions(permissions,
                        requestCode,
                        getResources().getString(R.string.alert_permission_on),
                        getResources().getString(R.string.loc_per_settings),
                        RC_LOCATION_SETTINGS);
            }
        }

        if (requestCode == RC_CAMERA_PERMISSION) {
            if (grantResults.length >= 1 &&

                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraPermissionGranted();
            } else {
                validatePermissions(permissions,
                        requestCode,
                        getResources().getString(R.string.alert_permission_on),
                        getResources().getString(R.string.cam_per_settings),
                        RC_CAMERA_SETTINGS);
            }
        }

        if (requestCode == RC_STORAGE_PERMISSION) {
            if (grantResults.length >= 1 &&

                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storagePermissionGranted();
            } else {
                validatePermissions(permissions,
                        requestCode,
                        getResources().getString(R.string.alert_permission_on),
                        getResources().getString(R.string.storage_per_settings),
                        RC_STORAGE_SETTINGS);
            }
        }

        // Counts grants until the first denial, which opens validatePermissions once and breaks,
        // so the count falls short and no grant hook runs. Example: results [granted, denied,
        // granted] give count 1, one validation and 1 != 3. An empty result array does nothing.
        if (requestCode == RC_MULTI_PERMISSION) {
            int permissionCount = 0;
            if (grantResults.length > 0) {
                for (int singleGrantResult : grantResults) {
                    if (singleGrantResult == PackageManager.PERMISSION_GRANTED) {
                        permissionCount++;
                    } else {
                        // The message lists titles from getDeniedPermissions for the whole
                        // requested array, and RC_APP_SETTING means coming back from settings
                        // starts no new request.
                        validatePermissions(permissions,
                                requestCode,
                                getResources().getString(R.string.alert_permission_on),
                                getResources().getString(R.string.multi_per_settings, getDeniedPermissions(permissions)),
                                RC_APP_SETTING);
                        break;
                    }
                }

                if (permissionCount == grantResults.length) {
                    // Both hooks run, the no-argument one first, then the one that gets the code
                    // stored by requestMultiplePermission.
                    this.multiPermissionGranted();
                    multiPermissionGranted(mRequestCodeForResult);
                }
            }
        }
    }

    /**
     * From API 23 on, permissions are asked for again at once only when every one is granted or
     * still offers a rationale. Any denied one that returns false sends the user to the settings dialog instead, which
     * includes ones denied with "don't ask again". Below API 23 the dialog is always shown. An
     * empty array gives 0 == 0 and re-requests nothing.
     */
    private void validatePermissions(final String[] permission,
                                     final int permissionRequestCode,
                                     final String alertTitle,
                                     final String alertMessage,
                                     final int settingsRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionDeniedCount = 0;
            for (String singlePermission : permission) {
                // permissionDeniedCount counts entries that are already granted or for which the
                // system still allows a rationale; only a full count leads to a fresh request.
                if (shouldShowRequestPermissionRationale(singlePermission)
                        || ContextCompat.checkSelfPermission(this, singlePermission) == PackageManager.PERMISSION_GRANTED) {
                    permissionDeniedCount++;
                }
            }

            if (permissionDeniedCount == permission.length) {
                requestForPermission(permission, permissionRequestCode);
            } else {
                Log.d(LOG_TAG, "Permission denied with option never asked again.");
                showPermissionSettingDialog(alertTitle, alertMessage, settingsRequestCode);
            }
        } else {
            showPermissionSettingDialog(alertTitle, alertMessage, settingsRequestCode);
        }
    }

    /**
     * Empty hooks for subclasses to override; onRequestPermissionsResult calls each only after a
     * grant under its matching request code.
     */
    public void cameraPermissionGranted() {

    }

    public void storagePermissionGranted() {

    }

    public void locationPermissionGranted() {

    }

    public void multiPermissionGranted() {

    }

    public void multiPermissionGranted(int requestCode) {

    }

    /**
     * The last parameter gets the settings code, not a permission request code;
     * startActivityForResult uses it so onActivityResult knows which permission to ask for again.
     */
    private void showPermissionSettingDialog(String alertTitle, String alertMessage, final int permissionRequestCode) {
        // setCancelable is called twice, and the later true value is the one the builder keeps, so
        // the back key can close the dialog as well as Cancel.
        new AlertDialog.Builder(this)
                .setTitle(alertTitle)
                .setMessage(alertMessage)
                .setCancelable(false)
                .setPositiveButton("Settings", (dialog, id) -> {
                    // go to app setting screen.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:com.britebex.people"));
                    startActivityForResult(intent, permissionRequestCode);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .setCancelable(true).create().show();
    }

    /**
     * Builds a comma-separated list of display titles for every entry of the array, whatever its
     * grant result. A permission outside the three known ones adds no title but still gets a
     * separator: [CAMERA, other, ACCESS_FINE_LOCATION] gives camera title, ", ", ", ", location
     * title. Null or empty input returns an empty string.
     */
    private String getDeniedPermissions(String[] permissions) {
        StringBuilder stringBuilder = new StringBuilder();
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    stringBuilder.append(getString(R.string.title_cam_perm));
                }

                if (permissions[i].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    stringBuilder.append(getString(R.string.title_storage_perm));
                }

                if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    stringBuilder.append(getString(R.string.title_loc_perm));
                }

                if (i < permissions.length - 1) {
                    stringBuilder.append(", ");
                }
            }
        }

        return stringBuilder.toString();
    }
}
