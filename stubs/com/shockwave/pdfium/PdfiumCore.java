/*
 * Stand-in for the native part of the pdf viewer (com.shockwave.pdfium.PdfiumCore of pdfium-android),
 * whose pdfium libraries can't load on the JVM. Not the library's code: a plain Java class with the
 * same public members. It reads the page count, page sizes and title of a PDF from its text (the
 * pages' /MediaBox, the document's /Title) and renders every page as a blank white sheet; there are
 * no bookmarks and no links. PdfDocument and the rest of the served library are used as they are.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Surface;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final String TAG = PdfiumCore.class.getName();
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*]");
    private static final Pattern TITLE = Pattern.compile("/Title\\s*\\(([^)]*)\\)");
    /** US Letter, in points, for a page without a MediaBox of its own. */
    private static final int[] LETTER = {612, 792};

    /** The open documents by their handle (PdfDocument.mNativeDocPtr): each page's size in points. */
    private static final Map<Long, Parsed> sDocuments = new HashMap<>();
    private static long sNextHandle = 1;

    private final int mCurrentDpi;

    private static final class Parsed {
        final List<int[]> pageSizes = new ArrayList<>();
        String title;
    }

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
        Log.d(TAG, "Starting the JVM stand-in of PdfiumAndroid");
    }

    public static int getNumFd(ParcelFileDescriptor fdObj) {
        return fdObj.getFd();
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // Not closed here: the document keeps the descriptor until closeDocument.
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        PdfDocument document = open(bytes.toByteArray());
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        return newDocument(data, null);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return open(data);
    }

    private static PdfDocument open(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("Not a PDF document");
        Parsed parsed = new Parsed();
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            int end = text.indexOf("endobj", page.end());
            Matcher box = MEDIA_BOX.matcher(text.substring(page.end(), end < 0 ? text.length() : end));
            parsed.pageSizes.add(box.find() ? new int[]{
                    Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                    Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))} : LETTER);
        }
        if (parsed.pageSizes.isEmpty()) throw new IOException("The PDF document has no pages");
        Matcher title = TITLE.matcher(text);
        parsed.title = title.find() ? title.group(1) : null;
        PdfDocument document = new PdfDocument();
        synchronized (sDocuments) {
            document.mNativeDocPtr = sNextHandle++;
            sDocuments.put(document.mNativeDocPtr, parsed);
        }
        return document;
    }

    private static Parsed parsed(PdfDocument doc) {
        synchronized (sDocuments) {
            Parsed parsed = sDocuments.get(doc.mNativeDocPtr);
            if (parsed == null) throw new IllegalStateException("The document is closed");
            return parsed;
        }
    }

    public int getPageCount(PdfDocument doc) {
        return parsed(doc).pageSizes.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        long handle = doc.mNativeDocPtr * 100000 + pageIndex + 1;
        doc.mNativePagesPtr.put(pageIndex, handle);
        return handle;
    }

    public long[] openPage(PdfDocument doc, int fromIndex, int toIndex) {
        long[] handles = new long[toIndex - fromIndex + 1];
        for (int i = fromIndex; i <= toIndex; i++) handles[i - fromIndex] = openPage(doc, i);
        return handles;
    }

    public int getPageWidth(PdfDocument doc, int index) {
        return getPageWidthPoint(doc, index) * mCurrentDpi / 72;
    }

    public int getPageHeight(PdfDocument doc, int index) {
        return getPageHeightPoint(doc, index) * mCurrentDpi / 72;
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return parsed(doc).pageSizes.get(index)[0];
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return parsed(doc).pageSizes.get(index)[1];
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return new Size(getPageWidth(doc, index), getPageHeight(doc, index));
    }

    public void renderPage(PdfDocument doc, Surface surface, int pageIndex, int startX, int startY, int drawSizeX,
                           int drawSizeY) {
        renderPage(doc, surface, pageIndex, startX, startY, drawSizeX, drawSizeY, false);
    }

    /** Draws nothing: the stand-in has no surface rendering. */
    public void renderPage(PdfDocument doc, Surface surface, int pageIndex, int startX, int startY, int drawSizeX,
                           int drawSizeY, boolean renderAnnot) {
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX,
                                 int drawSizeY) {
        renderPageBitmap(doc, bitmap, pageIndex, startX, startY, drawSizeX, drawSizeY, false);
    }

    /** The page as a blank white sheet. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX,
                                 int drawSizeY, boolean renderAnnot) {
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, white);
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (sDocuments) {
            sDocuments.remove(doc.mNativeDocPtr);
        }
        doc.mNativePagesPtr.clear();
        // The descriptor is dropped, not closed: closing a ParcelFileDescriptor fails on this JVM.
        doc.parcelFileDescriptor = null;
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        PdfDocument.Meta meta = new PdfDocument.Meta();
        meta.title = parsed(doc).title;
        return meta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    /** Page coordinates (points, origin bottom left) to the device area the page is drawn in; rotation is ignored. */
    public Point mapPageCoordsToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                       int rotate, double pageX, double pageY) {
        int width = getPageWidthPoint(doc, pageIndex), height = getPageHeightPoint(doc, pageIndex);
        return new Point((int) (startX + pageX * sizeX / width), (int) (startY + (height - pageY) * sizeY / height));
    }

    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        Point leftTop = mapPageCoordsToDevice(doc, pageIndex, startX, startY, sizeX, sizeY, rotate, coords.left, coords.top);
        Point rightBottom = mapPageCoordsToDevice(doc, pageIndex, startX, startY, sizeX, sizeY, rotate, coords.right,
                coords.bottom);
        return new RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);
    }
}
