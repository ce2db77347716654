// Stand-in for PdfViewPager (es.voghdev.pdfviewpager, not served): downloads a file in the
// background and reports progress, success and failure on the main thread.
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * In this stub DownloadFile is a concrete class that downloads on its own thread. In PdfViewPager,
 * DownloadFile is an interface holding Listener, and implementations such as
 * DownloadFileUrlConnectionImpl do the download.
 */
public class DownloadFile {
    private static final int TIMEOUT_MILLIS = 20000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }

    public DownloadFile(Listener listener) {
        this.listener = listener;
    }

    public void download(String url, String destinationPath) {
        new Thread(() -> {
            File destination = new File(destinationPath);
            File part = new File(destinationPath + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    int total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = done;
                            main.post(() -> listener.onProgressUpdate(progress, total));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (!part.renameTo(destination)) {
                    throw new IOException("cannot write " + destination);
                }
                main.post(() -> listener.onSuccess(url, destinationPath));
            } catch (IOException e) {
                part.delete();
                main.post(() -> listener.onFailure(e));
            }
        }, "DownloadFile").start();
    }
}
