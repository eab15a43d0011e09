// Stand-in for the Luban image compression library (top.zibin.luban, not served here):
// the callbacks of a compression run, all called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
