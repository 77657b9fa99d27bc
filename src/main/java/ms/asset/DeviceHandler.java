/*
 * Answers every call with Build.MODEL, whatever the arguments.
 */
package ms.asset;

import android.os.Build;

/** The device's model. */
final class DeviceHandler extends HandlerRegistry.Handler {
    @Override protected Object handle(int opcode, long flags, String str, Object param) {
        return Build.MODEL;
    }
}
