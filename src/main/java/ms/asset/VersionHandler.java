/*
 * Returns the versionName from this app's package info. A missing package surfaces as
 * NameNotFoundException thrown out of handle, and the arguments are ignored.
 */
package ms.asset;

import android.content.Context;

/** The app's version name. */
final class VersionHandler extends HandlerRegistry.Handler {
    @Override protected Object handle(int opcode, long flags, String str, Object param) throws Throwable {
        Context ctx = AppContextProvider.getInstance().getContext();
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
    }
}
