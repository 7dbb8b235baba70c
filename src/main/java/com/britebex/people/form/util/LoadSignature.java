/*
 * AsyncTask that decodes a signature image into a bitmap and sets it as a view's background. While
 * a remote image downloads, the view is hidden and a progress bar is shown. The local or remote
 * flag set in the constructor steers all three phases.
 */
package com.britebex.people.form.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class LoadSignature extends AsyncTask<String, Void, Bitmap> {
    String signatureUrl;
    View view;
    ProgressBar pb;
    boolean localUrl;
    Context context;

    public LoadSignature(Context context, String signatureUrl, View view, ProgressBar pb) {
        this.signatureUrl = signatureUrl;
        this.view = view;
        this.pb = pb;
        this.context = context;
        // A path counts as local when it contains either substring; any other path is fetched
        // through Glide.
        localUrl = (signatureUrl.contains("/.WA-Storage") || signatureUrl.contains("com.britebex.people"));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!localUrl) {
            pb.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }

    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        if (localUrl) {
            return BitmapFactory.decodeFile(signatureUrl);
        }
        Bitmap bitmap = null;
        try {
            // get blocks this background thread until Glide has stored the file, which is then
            // decoded from its absolute path.
            bitmap = BitmapFactory.decodeFile(((File) Glide.with(context)
                    .downloadOnly().load(signatureUrl).submit(400, 400).get()).getAbsolutePath());
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e){

        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bm) {
        super.onPostExecute(bm);
        // This runs for local and remote loads alike, so the view is made visible even when bm is
        // null after a failed load.
        pb.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        view.setBackground(new BitmapDrawable(context.getResources(), bm));
    }
}
