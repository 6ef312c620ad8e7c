/*
 * Downloads one document, taken from the URL in the first entry of
 * ViewContentHandler.viewcontentlist, into a new .xod file in the app's files directory, then
 * opens WebViewerActivity on it. onPreExecute shows a progress dialog through Config.
 * doInBackground creates the file, opens a GET connection, checks free space, and copies the
 * response while publishing percentages that onProgressUpdate puts on Utils.progressBar.
 * onPostExecute dismisses the dialog and reads the result string: "Memory problem" or "connection
 * failed" give a toast and cancel WebApiListener.docasync, and anything else launches the viewer.
 * The file path passes between the phases through the shared Config.download_fileName.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.R;
import com.WebViewerActivity;
import com.dortara.ViewContentHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/*
This class is used to download the file/FIles. onPreExecute() and doInBackground and onPostExecute methods are present to do the asynsc task.
* */
class DownloadDoc extends AsyncTask<Void, Integer, String> {
    Context context;
    ProgressBar progressBar;
    TextView tvLoading;
    Button btnCancel;

    /**
     * Not used in the download itself; it is passed unchanged to the viewer as the
     * "view_percentage" extra.
     */
    private int viewPercentage;

    public DownloadDoc(Context context, int viewPercentage) {
        this.context = context;
        this.viewPercentage = viewPercentage;

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Any exception from showing the dialog is swallowed, so the download still starts
            // without it.
            Config.getProgressDialog(context);
        } catch (Exception e) {
        }
    }

    @Override
    protected String doInBackground(Void... params) {


        String download_file_name;

        // The millisecond timestamp gives each run its own file name, so an earlier download is
        // not overwritten unless two runs start in the same millisecond.
        Config.download_fileName = context.getFilesDir() + File.separator + "srs" + System.currentTimeMillis() + ".xod";
        File filePath = new File(context.getFilesDir() + File.separator + "XODFiles" + File.separator);
        filePath.mkdirs();
        File file = new File(Config.download_fileName);
        // Stores the absolute form of the path, which onPostExecute later passes to the viewer as
        // "filepath".
        Config.download_fileName = file.getAbsolutePath().toString();

        // An existing file is deleted and recreated so the download starts from empty; creation
        // errors are only printed, because opening the FileOutputStream below creates or truncates
        // the file anyway.
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        URL url = null;
        HttpURLConnection urlConn = null;
        try {
            // Precondition: viewcontentlist must hold at least one entry, because get(0) on an
            // empty list throws an exception that is not caught here.
            if (ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString().length() != 0) {
                url = new URL(ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString());
            } else {
                // An empty URL string makes the URL constructor throw MalformedURLException,
                // which ends the task with "connection failed".
                url = new URL("");
            }
            // The scheme only decides the cast; both branches leave the same urlConn, so the code
            // below treats HTTP and HTTPS alike.
            if (url.getProtocol().toLowerCase().equals("https")) {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                urlConn = httpsURLConnection;
            } else {
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                urlConn = httpURLConnection;
            }
            urlConn.setRequestMethod("GET");
            urlConn.setDoInput(true);
            // Failures to open or connect land in the catches below, and the task ends with
            // "connection failed" before any bytes are written.
            urlConn.connect();

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return "connection failed";
        } catch (IOException e1) {
            e1.printStackTrace();
            return "connection failed";
        }

        // outStream is a file reference that you can use to write byte[] arrays
        FileOutputStream outStream = null;
        InputStream inStr = null;
        try {
            outStream = new FileOutputStream(file);
            // If opening either stream fails, the failure is printed and the task ends with
            // "connection failed".
            inStr = urlConn.getInputStream();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return "connection failed";
        } catch (IOException e1) {
            e1.printStackTrace();
            return "connection failed";
        }
        // The server-declared byte count is -1 when unknown; it sizes the space check and is the
        // divisor for the progress percentages.
        int contentLength = urlConn.getContentLength();
        // Integer division truncates to whole megabytes, e.g. 5,500,000 bytes gives 5.
        long memory = contentLength / 1048576;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The cast to long comes before multiplying, so a large block count cannot overflow int;
        // e.g. 4096 × 500,000 = 2,048,000,000 bytes, which is 1953 MB below.
        long availalbleSize = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        // Both sides are compared in whole megabytes, so a 10 MB file with 9 MB free fails, while
        // a shortfall of under 1 MB passes.
        if (memory > availalbleSize / 1048576) {
            download_file_name = "Memory problem";
            try {
                outStream.close();
                inStr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConn.disconnect();
        } else {
            // The string "null" marks success; onPostExecute treats any result other than the two
            // error strings as a finished download.
            download_file_name = "null";
            byte[] rbuffer = new byte[1024];
            int readByte = 0;
            long readTotal = 0;

            // Keep reading into the buffer until the stream runs out of bytes.
            if (inStr != null) {
                try {
                    // read returns -1 at end of stream, which ends the loop, and a read of 0 bytes
                    // also stops it.
                    while ((readByte = inStr.read(rbuffer)) > 0) {
                        // add # of bytes read to total
                        readTotal = readTotal + readByte;
                        // Percent is computed in long arithmetic, e.g. 512,000 of 2,048,000 bytes
                        // gives 25; a content length of 0 throws ArithmeticException, which the
                        // catch below turns into "connection failed".
                        publishProgress((int) (readTotal * 100 / contentLength));
                        outStream.write(rbuffer, 0, readByte);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "connection failed";
                } finally {
                    try {
                        outStream.flush();
                        outStream.close();
                        inStr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    urlConn.disconnect();
                }
            }
        }

        return download_file_name;
    }

    @Override
    protected void onPostExecute(String result) {
        Config.getProgressDialogDismiss(context);
        // Matches the exact strings returned by doInBackground, ignoring case.
        if (result.equalsIgnoreCase("Memory problem")) {
            Toast.makeText(context, context.getResources().getString(R.string.msg_you_do_not_have_enough_space), Toast.LENGTH_SHORT).show();
            // After the toast, the task held in WebApiListener.docasync is cancelled.
            WebApiListener.docasync.cancel(true);
        } else if (result.equalsIgnoreCase("connection failed")) {
            Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            WebApiListener.docasync.cancel(true);
        } else {
            Intent intent = new Intent(context, WebViewerActivity.class);
            // Every extra except the mode and view percentage comes from Config globals, including
            // the path of the file just written; "viewmode" is always "view".
            Bundle bundle = new Bundle();
            bundle.putString("userid", Config.user_id);
            bundle.putString("offlineConentId", Config.contentId);
            bundle.putString("strurl", Config.hyperlinkurl);
            bundle.putString("offlineDockey", Config.documentKey);
            bundle.putString("offlineversion", Config.version);
            bundle.putString("orgid", Config.org_id);
            bundle.putString("deviceid", Config.device_id);
            bundle.putString("devicename", Config.device_name);
            bundle.putString("deviceos", Config.device_os);
            bundle.putString("appversion", Config.app_version);
            bundle.putString("filepath", Config.download_fileName);
            bundle.putString("fileName", Config.fileName);
            bundle.putString("filetype", Config.fileType);
            bundle.putString("viewmode", "view");
            bundle.putString("views", Config.total_views);
            bundle.putString("rating", Config.rating);
            bundle.putString("favorites", Config.favorites);
            bundle.putString("watermark", Config.videoWatermarkText);
            bundle.putInt("view_percentage", viewPercentage);

            // CLEAR_TOP removes any activities above an existing WebViewerActivity in the task
            // instead of stacking a new one on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            // The request code comes from the first Config test that matches, in this order; e.g.
            // ViewAllValue "Favorites" gives 1007 even if libraryflag is true, and 999 is used
            // when nothing matches. The context must be an Activity for the cast to succeed.
            if (Config.ViewAllValue.equalsIgnoreCase("Recently Viewed") || Config.ViewAllValue.equalsIgnoreCase("Recently Added") || Config.ViewAllValue.equalsIgnoreCase("Most Popular") || Config.ViewAllValue.equalsIgnoreCase("Favorites") || Config.ViewAllValue.equalsIgnoreCase("Subscriptions")) {
                ((Activity) context).startActivityForResult(intent, 1007);
            } else if (Config.ContentCatalogue.equalsIgnoreCase("ContentCatalogue")) {
                ((Activity) context).startActivityForResult(intent, 1008);
            } else if (Config.launchMode.equalsIgnoreCase("MailLaunch")) {
                ((Activity) context).startActivityForResult(intent, 1009);
            } else if (Config.libraryflag) {
                ((Activity) context).startActivityForResult(intent, 1006);
            } else if (Config.AdvanceSrch.equalsIgnoreCase("advancesearch")) {
                ((Activity) context).startActivityForResult(intent, 1012);
            } else if (Config.ViewAllValue.equalsIgnoreCase("home")) {
                ((Activity) context).startActivityForResult(intent, 1002);
            } else if (Config.AdvanceSrch.equalsIgnoreCase("LpContent")) {
                ((Activity) context).startActivityForResult(intent, 1013);
            } else {
                ((Activity) context).startActivityForResult(intent, 999);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        try {
            // The bar is the static Utils.progressBar, not the progressBar field; any exception,
            // such as one caused by it being null, is ignored.
            Utils.progressBar.setProgress(values[0]);
        } catch (Exception e) {
        }
    }


}
/*
This class is the download asynctask is used to download the files.
*/
