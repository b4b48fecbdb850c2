/*
 * Copies a URL's content into a file, blocking the calling thread, and reports start, progress,
 * error, cancellation or success through DownloadCallback. cancel() sets a volatile flag that
 * another thread can raise to stop the copy loop between chunks, after which the partial file is
 * deleted.
 */
package com.solnebex.music8d.downloadmusic;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {

    /**
     * Volatile, so a cancel() call from another thread is seen by the copy loop.
     */
    private volatile boolean cancelled = false;

    interface DownloadCallback {
        void onCancelled();

        void onProgress(int percent);

        void onError(IOException e);

        void onSuccess();

        void onStart();
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Network and file I/O run on the calling thread, so on Android it has to be called off the
     * main thread. Every callback call is guarded, so callback may be null.
     */
    public void download(String url, File outputDir, String saveFileName, DownloadCallback callback) {

        try {

            /**
             * Check that we have some url
             */
            if (null != url) {


                /**
                 * Dispatch on start event
                 */
                if (null != callback) {
                    callback.onStart();
                }

                /**
                 * Setup the url for reading and open the connection
                 */
                URLConnection connection = new URL(url).openConnection();

                connection.connect();

                /**
                 * We might get IOException here, when the url is incorrect
                 */

                final int fileLength = connection.getContentLength();

                InputStream inputStream = new BufferedInputStream(connection.getInputStream());

                File localFile = new File(outputDir, saveFileName);

                OutputStream outputStream = new FileOutputStream(localFile);

                long bytesRead = 0;

                byte[] buffer = new byte[2048];

                int count;


                // The read happens before the flag is checked, so a chunk read after cancel is
                // dropped rather than written.
                while ((count = inputStream.read(buffer)) != -1 && cancelled == false) {

                    bytesRead += count;

                    // bytesRead is a long, so multiplying by 100 cannot overflow. Example: a
                    // length of 10000 after three 2048-byte reads gives 6144*100/10000 = 61. An
                    // unknown length (-1) reports 0 throughout.
                    int progress = fileLength > 0 ? (int) ((bytesRead * 100) / fileLength) : 0;

                    if (null != callback) {
                        callback.onProgress(progress);
                    }


                    outputStream.write(buffer, 0, count);
                }

                outputStream.flush();

                outputStream.close();

                inputStream.close();


                /**
                 * Dispatch on cancelled or success event
                 */
                if (null != callback) {

                    // The partial file is deleted only inside this callback check, and only after
                    // onCancelled; a failed delete then also reaches onError through the catch.
                    if (cancelled == true) {
                        callback.onCancelled();

                        if (!localFile.delete()) {
                            throw new IOException("cannot delete cancelled file");
                        }
                    } else {
                        callback.onSuccess();
                    }
                }

            } else {
                if (null != callback) {
                    callback.onError(new IOException("url download null"));
                }
            }

        } catch (IOException e) {

            if (null != callback) {
                // Malformed URLs, connection and read failures, and a failed delete all arrive
                // here.
                callback.onError(e);
            }

            e.printStackTrace();

        }

    }
}
