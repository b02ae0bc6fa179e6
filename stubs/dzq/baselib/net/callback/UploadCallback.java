/* Stand-in for the dzq base library's UploadCallback (not served by any registry). */
package dzq.baselib.net.callback;

import java.io.File;

public abstract class UploadCallback<T> extends HttpCallback<T> {
    public abstract void onProgress(File file, long speed, long progress,
                                    float percent, int currentFile, int totalFiles);
}
