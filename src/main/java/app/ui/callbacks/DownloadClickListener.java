/*
 * On click, closes the dialog, shows an interstitial and the progress view, then queues a download
 * of the current mod's pack file at index selectedFile. Below API 30 the target is the app's
 * external Downloads directory; from API 30 it is a folder in the public Downloads directory,
 * which is emptied, recreated and given a .nomedia file. Progress, completion and errors go to
 * CheckProgressLambda, InstallFileCallback and DownloadErrorCallback through the request's
 * listeners. The request gets an id derived from url, directory and name, is registered in
 * DownloadQueue and is submitted to the download executor. Any throwable, checked ones included,
 * propagates unwrapped.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.app.infinitymodinstaller.furniture.R;
import com.app.infinitymodinstaller.items.ModInfo;
import com.app.infinitymodinstaller.items.PackFile;
import com.app.infinitymodinstaller.ui.InstallFragment;

import databinding.InstallFragmentBinding;
import kotlin.jvm.internal.Ref.IntRef;

import app.ads.AdManager;
import app.executor.DownloadCore;
import app.files.FileTreeWalk;
import app.install.DownloadCallback;
import app.install.ProgressForwarder;
import app.install.StatusListener;
import app.intrinsics.ParamChecks;
import app.queue.DownloadQueue;
import app.queue.DownloadRunnable;
import app.request.DownloadRequest;
import app.request.RequestBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

public final class DownloadClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final InstallFragment fragment;
    public final IntRef selectedFile;

    public DownloadClickListener(AlertDialog alertDialog, InstallFragment installFragment, IntRef intRef) {
        this.dialog = alertDialog;
        this.fragment = installFragment;
        this.selectedFile = intRef;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            Dialog alertDialog = this.dialog;
            InstallFragment installFragment = this.fragment;
            IntRef selectedFile = this.selectedFile;
            ParamChecks.checkNotNullParameter(alertDialog, "$dialog");
            ParamChecks.checkNotNullParameter(installFragment, "this$0");
            ParamChecks.checkNotNullParameter(selectedFile, "$selectedFile");
            alertDialog.dismiss();
            ModInfo currentMod = InstallFragment.currentMod;
            // InstallFragment.currentMod must be set before this click, or this check fails.
            ParamChecks.checkNotNull(currentMod);
            // selectedFile.element, shared with whatever code set it, picks which pack file is
            // downloaded.
            PackFile packFile = currentMod.getPacks().getFiles().get(selectedFile.element);
            AdManager.INSTANCE.showInterstitial(installFragment.requireActivity());
            installFragment.showProgress();
            String downloadingFormat = installFragment.getString(R.string.downloading_with_params);
            ParamChecks.checkNotNullExpressionValue(downloadingFormat, "getString(R.string.downloading_with_params)");
            InstallFragmentBinding installFragmentBinding = installFragment.binding;
            ParamChecks.checkNotNull(installFragmentBinding);
            TextView progressText = installFragmentBinding.progressText;
            // The progress text starts at 0 by formatting the downloading string with 0.
            String text = String.format(downloadingFormat, 0);
            ParamChecks.checkNotNullExpressionValue(text, "format(format, *args)");
            progressText.setText(text);
            String url = packFile.getUrl();
            String name = packFile.getName();
            String path;
            if (Build.VERSION.SDK_INT < 30) {
                File externalFilesDir = installFragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // getExternalFilesDir returns null when shared storage is unavailable, and this
                // check then fails.
                ParamChecks.checkNotNull(externalFilesDir);
                path = externalFilesDir.getPath();
                ParamChecks.checkNotNullExpressionValue(path, "requireContext().getExte\u2026RECTORY_DOWNLOADS)!!.path");
            } else {
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), "infinitymod");
                if (folder.exists()) {
                    // delete the existing folder tree before it is recreated
                    FileTreeWalk walk = new FileTreeWalk(folder);
                    Iterator iterator = walk.new FileTreeIterator();
                    deleting:
                    while (true) {
                        // Each entry the walk yields is tried; it counts as gone if delete
                        // succeeded or the entry no longer exists.
                        int allDeleted = 1;
                        while (iterator.hasNext()) {
                            File entry = (File) iterator.next();
                            if ((entry.delete() || !entry.exists()) && allDeleted != 0) {
                                continue deleting;
                            }
                            allDeleted = 0;
                        }
                        break;
                    }
                }
                folder.mkdir();
                // If .nomedia already exists createNewFile just returns false; an IOException here
                // reaches the catch below and is rethrown.
                new File(folder, ".nomedia").createNewFile();
                path = folder.getPath();
                ParamChecks.checkNotNullExpressionValue(path, "folder.path");
            }
            CheckProgressLambda checkProgressLambda = new CheckProgressLambda(installFragment, downloadingFormat);
            InstallFileCallback installFileCallback = new InstallFileCallback(installFragment);
            DownloadErrorCallback downloadErrorCallback = new DownloadErrorCallback(installFragment);
            ParamChecks.checkNotNullParameter(url, "url");
            ParamChecks.checkNotNullParameter(name, "fileName");
            RequestBuilder requestBuilder = new RequestBuilder(url, path, name);
            DownloadRequest request = new DownloadRequest(requestBuilder);
            // The listeners are attached before the request is submitted, because the executor may
            // start the runnable as soon as it gets it.
            request.statusListener = StatusListener.INSTANCE;
            request.progressListener = new ProgressForwarder(checkProgressLambda);
            request.downloadListener = new DownloadCallback(installFileCallback, path, name, downloadErrorCallback);
            String requestUrl = request.url;
            String dirPath = request.dirPath;
            String fileName = request.fileName;
            StringBuilder builder = new StringBuilder(requestUrl);
            String separator = File.separator;
            // For url U, directory D and name N this gives "U/D/N" where the separator is "/".
            String key = builder.append(separator).append(dirPath).append(separator).append(fileName).toString();
            // the download id is the hash code of the hex MD5 of url, directory and file name
            byte[] digest;
            try {
                digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("NoSuchAlgorithmException", e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException", e);
            }
            // Each byte becomes two lowercase hex digits, with a 0 added below 16 (0x0a gives
            // "0a"), so the 16 MD5 bytes always give 32 characters.
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                int value = b & 0xff;
                if (value < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(value));
            }
            // The same url, directory and file name always give the same id, and therefore the
            // same key in queue.requests.
            request.downloadId = hex.toString().hashCode();
            DownloadQueue queue = DownloadQueue.getInstance();
            queue.requests.put(request.downloadId, request);
            request.status = DownloadRequest.STATUS_QUEUED;
            // incrementAndGet runs before its value is stored, so each request gets the counter
            // value that follows the previous one.
            request.sequenceNumber = queue.sequenceGenerator.incrementAndGet();
            // The returned future is kept on the request.
            request.future = DownloadCore.getInstance().executorSupplier.downloadExecutor.submit(new DownloadRunnable(request));
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; this throw only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast always succeeds and any throwable is rethrown
        // without being declared or wrapped.
        throw (T) thrown;
    }
}
