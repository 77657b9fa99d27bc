/*
 * Two static checks on the running app. One gives the process bitness from Process.is64Bit, and
 * the other tests the debuggable bit in the stored context's ApplicationInfo, so the context must
 * be set before it is called.
 */
package ms.asset;

import android.content.pm.ApplicationInfo;
import android.os.Process;

final class PlatformCheck {
    /** Whether the process runs on the device's 64-bit ABI. */
    static boolean isPrimary() {
        return Process.is64Bit();
    }

    /** Whether the app is debuggable. */
    static boolean isFileReportingEnabled() {
        ApplicationInfo info = AppContextProvider.getInstance().getContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
