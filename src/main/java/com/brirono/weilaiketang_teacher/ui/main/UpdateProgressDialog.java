/*
 * Downloads an update package with OkDownload, shows its progress, and then hands the finished
 * file to the installer. newInstance stores the url in the arguments. initView reads it back,
 * makes the dialog non-cancelable so the back key and outside taps do not close it, and starts the
 * download. infoReady records the total length that progress then divides by. taskEnd saves the
 * file path under the preference key apkpath before calling PermissionHelper to install it and
 * closing the dialog.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseFragment;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.FileUtil;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.PermissionHelper;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.brirono.weilaiketang_teacher.util.UrlConfig;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UpdateProgressDialog extends BaseFragment {

    @BindView(R.id.pb_update)
    ProgressBar pb_update;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_up_content)
    TextView tv_up_content;
    /**
     * Path from newInstance's arguments; startDownload appends it to the upgrade endpoint as the
     * filePath query value.
     */
    private String url;
    /**
     * Total length from infoReady. It is 0 until then, and progress divides by it.
     */
    private long totalBytes;



    /**
     * Divides by powers of 1024 and uses the largest unit the size reaches. Values above 100 in MB
     * or KB drop the decimal: 1536 gives 1.5 KB, 157286400 gives 150 MB, and 500 gives 500 B.
     * String.format uses the default locale, so the decimal mark can differ by device.
     */
    public static String formatSize(long size) {
        if (size >= 1024L * 1024 * 1024) {
            float gbSize = (float) size / (1024L * 1024 * 1024);
            return String.format("%.1f GB", gbSize);
        } else if (size >= 1024L * 1024) {
            float mbSize = (float) size / (1024L * 1024);
            String pattern = mbSize > 100 ? "%.0f MB" : "%.1f MB";
            return String.format(pattern, mbSize);
        } else if (size >= 1024L) {
            float kbSize = (float) size / 1024L;
            String pattern = kbSize > 100 ? "%.0f KB" : "%.1f KB";
            return String.format(pattern, kbSize);
        } else {
            return String.format("%d B", size);
        }
    }

    public static UpdateProgressDialog newInstance( String url) {
        UpdateProgressDialog fragment = new UpdateProgressDialog();
        Bundle bundle = new Bundle();

        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startDownload() {
        // The target directory is <external storage>/<package name>/apk; the download URL joins
        // UrlConfig.trunkUrl, the upgrade path and the stored url.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + AppContext.getContext().getPackageName() + File.separator  + "apk";
        String download = UrlConfig.trunkUrl + "other/api/upgradeVersion?filePath=" + this.url;
        Logger.logError("dfafafa  " + download);
        File file = FileUtil.createFileOrDir(dir,"");
        com.liulishuo.okdownload.DownloadTask.Builder builder = new com.liulishuo.okdownload.DownloadTask.Builder(download, file);
        // Progress callbacks arrive at most every 30 ms, and a file that already finished
        // downloading is fetched again instead of being reported as completed at once.
        builder.setMinIntervalMillisCallbackProcess(30);
        builder.setPassIfAlreadyCompleted(false);
        final com.liulishuo.okdownload.DownloadTask task = builder.build();
        task.enqueue(new com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed() {

            @Override
            public void taskStart(com.liulishuo.okdownload.DownloadTask task) {
                tv_up_content.setText("正在更新，请稍后...");
            }

            @Override
            public void connectEnd(com.liulishuo.okdownload.DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
                Logger.logError("DownloadTask  connectEnd");

            }

            @Override
            public void connectStart(com.liulishuo.okdownload.DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
                Logger.logError("DownloadTask  connectStart");


            }

            @Override
            public void blockEnd(com.liulishuo.okdownload.DownloadTask task, int blockIndex, com.liulishuo.okdownload.core.breakpoint.BlockInfo info,
                          com.liulishuo.okdownload.SpeedCalculator model) {

            }

            @Override
            public void progress(com.liulishuo.okdownload.DownloadTask task, long currentOffset, com.liulishuo.okdownload.SpeedCalculator model) {
                // Example: 5,242,880 of 10,485,760 bytes gives 50, and the result is capped at
                // 100. The bar takes raw byte counts because infoReady set its max to the total.
                int percent = (int) ((currentOffset * 100) / totalBytes);
                if (percent > 100) percent = 100;
                pb_update.setProgress((int) currentOffset);
                tv_progress.setText(percent + "%");
                // When infoReady reaches the main thread after bytes have come, the listener counts
                // those bytes twice; the shown size stops at the total, as the percent does.
                tv_download.setText(formatSize(Math.min(currentOffset, totalBytes)) +"/"+formatSize(totalBytes));
            }

            @Override
            public void infoReady(com.liulishuo.okdownload.DownloadTask task, com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info,
                          boolean fromBreakpoint, com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                // The percentage and the bar make sense only after this has run. The bar's max is
                // the length cast to int.
                totalBytes = info.getTotalLength();
                pb_update.setMax((int) totalBytes);
                tv_download.setText(formatSize(0) +"/"+formatSize(totalBytes));
            }

            @Override
            public void progressBlock(com.liulishuo.okdownload.DownloadTask task, int blockIndex, long currentBlockOffset, com.liulishuo.okdownload.SpeedCalculator model) {
                Logger.logError("DownloadTask  progressBlock");
            }

            @Override
            public void taskEnd(com.liulishuo.okdownload.DownloadTask task, EndCause cause,
                          Exception realCause, com.liulishuo.okdownload.SpeedCalculator model) {
                switch (cause) {
                    case COMPLETED:
                        try {
                            // The path joins the task's parent directory with the file name the
                            // task ended up using.
                            String path = task.getParentFile().getAbsolutePath() + File.separator + task.getFilename();
                            Logger.logError("path apk " + path + "   " + task.getParentFile().getAbsolutePath());
                            PreferenceUtils.putString("apkpath", path);
                            PermissionHelper.getInstance().installApk(path, getActivity());
                            dismiss();
                        } catch (Exception e) {
                            ToastUtils.showToast("安装失败");
                            dismiss();
                            Logger.logError("filedownLoad   " + e.getMessage());
                        }

                        //下载完成
                        break;
                    // A download error shows 下载失败 (download failed) and closes the dialog.
                    case ERROR:
                        Logger.logError("file down " + realCause.getCause() +
                                "  "+ realCause.getMessage());
                        //下载失败
                        ToastUtils.showToast("下载失败");
                        dismiss();
                        break;
                    // FILE_BUSY and CANCELED are only logged and the dialog stays open; any other
                    // end cause matches no case and does nothing.
                    case FILE_BUSY:
                        Logger.logError("file down " + cause + "  " + realCause);
                        break;
                    //任务取消
                    case CANCELED:
                        Logger.logError("file down " + cause + "  " + realCause);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return 2131492952;
    }


    @Override
    protected void initView(View view) {
        getArguments().getString("pptUrl");
        getArguments().getString("uuid");
        url = getArguments().getString("url");
        Logger.logError("dadfaa   " + url);

        setCancelable(false);
        startDownload();
    }


}
