/*
 * Shows a document in a WebView, either its server URL or an offline copy decrypted into the
 * cache, with a watermark on top and buttons for page comments or document notes. onCreate reads
 * the ids from the extras, builds the toolbar, loads the file, scrolls to the saved reading
 * position and, offline, points Config's ids at this document before loading comments. onResume
 * and onPause time each visit for online documents, and onDestroy deletes the decrypted files. The
 * static helpers (toolbar, error dialog, decrypt and unpack, cache cleanup, watermark) are shared
 * with WebViewActivity.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalletia.LoginDatabaseHandler;
import com.dortara.ViewContentHandler;
import com.obsania.updatecontentstatus.UpdateContentStatusPresenterImpl;
import com.utils.Config;
import com.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Document viewer (pdf, doc, ppt, xls, word, odt). Opens the server file, or the encrypted offline
 * copy at "filepath", with page comments and document notes through ContentsCommentsActivity.
 */
public class WebViewerActivity extends AppCompatActivity {

    /**
     * Static fields, rebound to this screen's views on each onCreate.
     */
    public static TextView tvcomments;
    public static TextView notesbtn;

    private String contentId, docKey, version, fileType;
    private long startTime;
    /**
     * True when "filepath" is not a network URL; it picks offline notes, Config ids and the
     * watermark source, and turns off session reports.
     */
    private boolean local;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_viewer);
        Config.getProgressDialogDismiss(this);
        setResult(RESULT_OK);
        Bundle b = getIntent().getExtras();
        contentId = b.getString("offlineConentId");
        docKey = b.getString("offlineDockey");
        version = b.getString("offlineversion");
        fileType = b.getString("filetype");
        String path = b.getString("filepath");
        local = !URLUtil.isNetworkUrl(path);
        initToolbar(this, b);

        tvcomments = findViewById(R.id.tv_comments);
        notesbtn = findViewById(R.id.tv_notes);
        // The comments button follows HomeActivtiy.showComments; the notes button always shows.
        tvcomments.setVisibility(HomeActivtiy.showComments ? View.VISIBLE : View.GONE);
        tvcomments.setOnClickListener(v -> openComments(true));
        notesbtn.setOnClickListener(v -> openComments(false));

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A percentage of the page height to scroll to after loading; 0 keeps the top.
        final int viewPercentage = b.getInt("view_percentage", 0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: content height 2000, scale 1.5 and 40 percent give 2000 × 1.5 × 40 /
                // 100 = 1200 pixels.
                view.scrollTo(0, (int) (view.getContentHeight() * view.getScale() * viewPercentage / 100));
            }
        });
        try {
            // In "view" mode a local path is loaded as it is, without decrypting.
            if (local && !"view".equalsIgnoreCase(b.getString("viewmode"))) {
                path = openLocal(this, path, null);
            }
            webView.loadUrl(local ? "file://" + path : path);
        } catch (Exception e) {
            showOpenError(this, e);
            return;
        }
        // The offline watermark image is looked up by docKey only for local copies.
        showWatermark(this, b.getString("watermark"), b.getByteArray("waterimgbytearr"), local ? docKey : null);

        // Reset to the first page, so onPause sends page index 0 unless the value changes
        // meanwhile.
        Config.documentpageno = "1";
        if (local) {
            // Offline the viewer's ids are the ones the comments screen and its counts go by.
            Config.contentId = contentId;
            Config.contId = contentId;
            Config.documentKey = docKey;
            Config.version = version;
            // The notes count comes from the offline notes stored for this user, org and document
            // key.
            notesbtn.setText(String.valueOf(new LoginDatabaseHandler(this).getOfflineNotes(
                    b.getString("userid"), b.getString("orgid"), docKey).size()));
        } else if (ViewContentHandler.viewcontentlist.size() > 0) {
            // Online, the count is the first content entry's notes count, shown as text.
            notesbtn.setText(ViewContentHandler.viewcontentlist.get(0).getNotesCount());
        }
        Config.getcommentsFlag = false;
        // Called with the local flag and the no_network extra, which is false when absent.
        ContentsCommentsActivity.getAllComments(this, local, b.getBoolean("no_network", false));
    }

    /**
     * true opens page comments, false the document notes; the static flags in
     * ContentsCommentsActivity and Config.notesflag are set before the screen starts.
     */
    private void openComments(boolean pageComments) {
        ContentsCommentsActivity.pageFlag = pageComments;
        ContentsCommentsActivity.docFlag = !pageComments;
        Config.notesflag = !pageComments;
        Intent intent = new Intent(this, ContentsCommentsActivity.class);
        intent.putExtra("offlineDockey", docKey);
        intent.putExtra("offlineversion", version);
        intent.putExtra("offlineConentId", contentId);
        intent.putExtra("offlineFileType", fileType);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.nanoTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!local && Config.networkConnectionCheck(this)) {
            // The time on the page is added up in Config.pdfDocSession; on leaving, the total is
            // sent as the document session.
            UpdateContentStatusPresenterImpl presenter = new UpdateContentStatusPresenterImpl(this);
            long now = System.nanoTime();
            // The page index is documentpageno minus one, so page "1" goes out as 0; parseInt
            // throws if the value is not a number.
            presenter.updateSessionDetails(startTime, now, 0, Integer.parseInt(Config.documentpageno) - 1, 0, false, contentId, version);
            if (isFinishing()) {
                Config.pdfPageFlag = true;
                // A zero-length span sent with pdfPageFlag raised; the flag drops right after the
                // call, and pdfDocSession starts again from 0 for the next document.
                presenter.updateSessionDetails(now, now, 0, 0, 1, true, contentId, version);
                Config.pdfPageFlag = false;
                Config.pdfDocSession = 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteLocal(this);
    }

    /**
     * Title from "fileName" and, where the org shows them, the "views" count, the "rating" (a
     * percentage) and the "favorites" state; the up arrow goes back.
     */
    static void initToolbar(final AppCompatActivity activity, Bundle b) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar is set here, just after setSupportActionBar with the toolbar.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(b.getString("fileName"));
        StringBuilder subtitle = new StringBuilder();
        if (HomeActivtiy.showViews && b.getString("views") != null) {
            subtitle.append(Utils.convertViews(b.getString("views"))).append(" Views");
        }
        if (HomeActivtiy.showRating && b.getString("rating") != null) {
            // Example: views "1500", rating "80" and favorites "1" give the views text, then " ·
            // ★80%", then " · ♥"; a separator is added only after an earlier part.
            subtitle.append(subtitle.length() > 0 ? " · " : "").append("★").append(b.getString("rating")).append("%");
        }
        if (HomeActivtiy.showFavourite && "1".equals(b.getString("favorites"))) {
            subtitle.append(subtitle.length() > 0 ? " · " : "").append("♥");
        }
        // An empty subtitle is set as null, so no blank second line shows.
        activity.getSupportActionBar().setSubtitle(subtitle.length() > 0 ? subtitle : null);
        // The up arrow acts as the back key, so WebViewActivity's step back through page history
        // applies to it too.
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    /**
     * Logs the stack trace and shows "Invalid filepath" whatever the cause; OK finishes the
     * activity.
     */
    static void showOpenError(final Activity activity, Exception e) {
        e.printStackTrace();
        Config.showAlertDialog(activity, "Error", "Invalid filepath", 0, true, false,
                activity.getString(R.string.ok), (DialogInterface dialog, int which) -> activity.finish(), null, null);
    }

    /**
     * Decrypts an offline copy into the cache and returns the plain file's path. A zip package is
     * unpacked there and the path of its base page is returned.
     */
    static String openLocal(Context context, String encPath, String basePage) throws Exception {
        // Clears files from an earlier open before writing new ones.
        deleteLocal(context);
        File dir = new File(context.getCacheDir(), "viewer");
        dir.mkdirs();
        // A leading "enc" is dropped from the name: "encguide.zip" decrypts to "guide.zip".
        File plain = new File(dir, new File(encPath).getName().replaceFirst("^enc", ""));
        new AESEncryption("AES").decryptFile(encPath, plain.getPath());
        // Compared in lower case, so ".ZIP" is unpacked too.
        if (!plain.getName().toLowerCase().endsWith(".zip")) {
            return plain.getPath();
        }
        ZipInputStream zip = new ZipInputStream(new FileInputStream(plain));
        byte[] buffer = new byte[8192];
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            File out = new File(dir, entry.getName());
            // Entries whose canonical path lies outside the viewer folder, such as "../x", are
            // skipped.
            if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                continue;
            }
            if (entry.isDirectory()) {
                out.mkdirs();
                continue;
            }
            // Parent folders are made here because an entry can come before its directory entry,
            // or without one.
            out.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(out);
            // read gives -1 at the end of the entry, which stops the loop.
            for (int n; (n = zip.read(buffer)) > 0; ) {
                fos.write(buffer, 0, n);
            }
            fos.close();
        }
        zip.close();
        // Only the unpacked files remain once the zip is deleted.
        plain.delete();
        // A null, empty or "null" base page falls back to index.html; the returned file is not
        // checked to exist.
        return new File(dir, basePage == null || basePage.length() == 0 || basePage.equalsIgnoreCase("null") ? "index.html" : basePage).getPath();
    }

    /**
     * Removes the decrypted copies, so no plain file outlives the viewer.
     */
    static void deleteLocal(Context context) {
        // The same folder openLocal writes to.
        deleteTree(new File(context.getCacheDir(), "viewer"));
    }

    /**
     * Depth first, since a folder can only be deleted once empty; listFiles is null for a plain
     * file or a missing path, so those only get the delete.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Lays the watermark over the content: the text (online, from the launch reply) in the org's
     * watermark colour and opacity, or the image sent as bytes or saved with the offline copy.
     */
    static void showWatermark(Activity activity, String text, byte[] image, String offlineDocKey) {
        TextView tvWatermark = activity.findViewById(R.id.tv_watermark);
        ImageView ivWatermark = activity.findViewById(R.id.iv_watermark);
        // Text shows only when it is non-empty, not the word "null" and not a network URL.
        if (text != null && text.length() > 0 && !text.equalsIgnoreCase("null") && !URLUtil.isNetworkUrl(text)) {
            tvWatermark.setText(text);
            tvWatermark.setVisibility(View.VISIBLE);
            try {
                tvWatermark.setTextColor(Color.parseColor(Config.watermarkfontcolor));
                float opacity = Float.parseFloat(Config.watermarkopacity);
                // Opacity above 1 is read as a percentage: 60 becomes 0.6, while 0.6 stays as it
                // is.
                tvWatermark.setAlpha(opacity > 1 ? opacity / 100f : opacity);
            } catch (Exception e) {
                // The org sent no usable colour or opacity; the layout's defaults stay.
            }
        }
        // Bytes from the extras take priority over the offline record.
        if (image != null) {
            ivWatermark.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        } else if (offlineDocKey != null) {
            // Each record with an existing image file is set in turn, so the last such record
            // wins.
            for (LoginDatabaseHandler.WatermarkData data : new LoginDatabaseHandler(activity).GetOfflineWatermark(offlineDocKey)) {
                if (data.wmimgpath != null && new File(data.wmimgpath).exists()) {
                    ivWatermark.setImageBitmap(BitmapFactory.decodeFile(data.wmimgpath));
                }
            }
        }
    }
}
