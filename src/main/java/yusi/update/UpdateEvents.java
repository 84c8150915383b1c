/*
 * Plain data classes that carry the outcome and progress of update checks and downloads: the
 * request result, whether the update is forced, whether an update exists, download status and
 * percentage, a checking marker and an error message.
 */
package yusi.update;

import yusi.network.base.BaseRequest;

/**
 * 升级相关的事件消息
 */

public class UpdateEvents {

    // 版本请求结果
    public static class RequestResult{
        public BaseRequest.ResultCode response;
        public boolean success;

        /**
         * Pairs the request's result code with a success flag.
         */
        public RequestResult(BaseRequest.ResultCode response, boolean success) {
            this.response = response;
            this.success = success;
        }
    }

    // 是否强制升级
    public static class ForceUpdateEvent{
        public final boolean forced;

        public ForceUpdateEvent(boolean forced) {
            this.forced = forced;
        }
    }

    // 版本检查结果
    public static class CheckResult{
        public boolean hasUpdate;

        public CheckResult(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }
    }

    // 下载状态
    public enum DownloadStatus {
        Downloading,
        Finish,
        Fail
    }

    // 下载进度
    public static class DownloadProgress {

        public String fileName;
        public DownloadStatus status;
        public int progress;

        /**
         * A progress update always carries the Downloading status.
         */
        public DownloadProgress(String file, int progress) {
            fileName = file;
            this.progress = progress;
            status = DownloadStatus.Downloading;
        }

        /**
         * Used for the Finish or Fail status; progress stays at its default of 0.
         */
        public DownloadProgress(String file, DownloadStatus status) {
            fileName = file;
            this.status = status;
        }
    }

    /**
     * 正在检查更新
     */
    public static class CheckingEvent{}

    /**
     * 错误信息
     */
    public static class ErrorEvent{
        public String message;

        public ErrorEvent(String message) {
            this.message = message;
        }
    }
}
