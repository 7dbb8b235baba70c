package com.britebex.people.report_review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.britebex.people.asmt_list.EvalTestSupport;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ReviewPDFActivityTest extends EvalTestSupport {

    /** A completed assessment's report is downloaded to the report folder, shown, and shared through the FileProvider. */
    @Test
    public void reportIsDownloadedShownAndShared() throws Exception {
        openList("anna.k", "Anna#2024", "Team Assessment (4)");
        run("scroll rv_asmt 4", "tap Assessment report", "allow");

        File pdf = new File(mDevice.activity().getExternalFilesDir(null), ".WA-Storage/Reports/Store Walk Checklist.pdf");
        byte[] bytes = Files.readAllBytes(pdf.toPath());
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-") && text.contains("(Store Walk Checklist)"));
        assertTrue(text, text.contains("Are all fire exits clear?: Yes"));
        assertEquals(1, ((PDFView) mDevice.find("pdfView")).getPageCount());

        run("tap btn_share");
        Intent chooser = mDevice.outsideIntents().get(mDevice.outsideIntents().size() - 1);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.britebex.people.fileprovider", uri.getAuthority());
        try (Cursor c = mDevice.activity().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Store Walk Checklist.pdf", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
