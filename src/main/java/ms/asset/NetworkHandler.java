/*
 * Answers with Installation.iConnected for the stored application context, boxed as Boolean;
 * arguments are ignored.
 */
package ms.asset;

import org.cocos2dx.javascript.Installation;

/** Whether a network is connected. */
final class NetworkHandler extends HandlerRegistry.Handler {
    @Override protected Object handle(int opcode, long flags, String str, Object param) {
        return Installation.iConnected(AppContextProvider.getInstance().getContext());
    }
}
