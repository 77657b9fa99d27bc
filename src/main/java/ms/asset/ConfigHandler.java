/*
 * Looks up str in the app's manifest meta-data through the package manager and returns the raw
 * value. It returns null when the app has no meta-data bundle or no such key. Opcode, flags and
 * param are ignored, and a failed package lookup is thrown out of handle.
 */
package ms.asset;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The manifest meta-data value under str. */
final class ConfigHandler extends HandlerRegistry.Handler {
    @Override protected Object handle(int opcode, long flags, String str, Object param) throws Throwable {
        Context ctx = AppContextProvider.getInstance().getContext();
        Bundle metaData = ctx.getPackageManager()
                .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
        return metaData == null ? null : metaData.get(str);
    }
}
