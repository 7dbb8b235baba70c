package com.britebex.app.login.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.britebex.app.login.LoginTestSupport;
import com.britebex.app.login.R;
import com.britebex.app.login.activities.SigninActivity;
import com.britebex.app.login.profile.models.EmpProfileParam;
import com.britebex.app.login.profile.viewmodels.ProfileViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ProfileActivityTest extends LoginTestSupport {

    /** Stands in for the device's media store: answers the gallery's content Uri with the file's path. */
    public static class GalleryProvider extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Signs Anna in through the sign-in screen, then opens her profile. */
    private Activity openAnnasProfile() {
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin.getWindow().getDecorView(), R.id.et_login_user_id, "anna.k");
        type(signin.getWindow().getDecorView(), R.id.et_login_pwd, "Anna#2024");
        type(signin.getWindow().getDecorView(), R.id.et_login_access_id, "4100");
        tap(signin.getWindow().getDecorView(), R.id.tv_login);
        waitFor(() -> !mApp.loginsCompleted.isEmpty());

        Intent intent = new Intent(mApp, ProfileActivity.class).putExtra(ProfileActivity.EXTRA_EMA_DETAILS,
                new EmpProfileParam("101", "Anna Keller", "Store Manager", "anna.keller@example.com", "", true));
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    private static boolean loaderGone(Activity activity) {
        return activity.findViewById(R.id.tv_loading_msg) == null;
    }

    @Test
    public void changedEmailIsSavedOnTheServerAndShown() {
        Activity profile = openAnnasProfile();
        View root = profile.getWindow().getDecorView();
        tap(root, R.id.llEmail);
        type(root, R.id.et_email, "anna.k@example.org");
        tap(root, R.id.tvSave);
        waitFor(() -> loaderGone(profile));

        assertEquals("anna.k@example.org", mServer.emailOf("4100", "101"));
        TextView shown = profile.findViewById(R.id.tv_email);
        assertEquals("anna.k@example.org", shown.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());
    }

    @Test
    public void photoPickedFromTheGalleryBecomesTheEmployeesImage() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(mApp.getFilesDir(), "picked.png");
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0xFF0000);
        assertTrue(ImageIO.write(image, "png", picture));
        GalleryProvider.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        Uri picked = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("7").build();

        Activity profile = openAnnasProfile();
        tap(profile.getWindow().getDecorView(), R.id.lay_profile_img);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = chooser.getListView();
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> mServer.imageUrlOf("4100", "101") != null && loaderGone(profile));

        String url = mServer.imageUrlOf("4100", "101");
        String imageId = url.substring(url.lastIndexOf('/') + 1);
        assertEquals(mServer.baseUrl() + "api/images/file/" + imageId, url);
        assertNotNull(mServer.image(imageId));
        assertTrue(mServer.image(imageId).bytes().length > 0);
        assertEquals("image/jpeg", mServer.image(imageId).contentType());
        ProfileViewModel model = new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) profile).get(ProfileViewModel.class);
        assertEquals(url, model.getEmpImgUrl().getValue());
    }
}
