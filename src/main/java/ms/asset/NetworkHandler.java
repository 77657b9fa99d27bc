package ms.asset;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether a network is connected. */
final class NetworkHandler extends HandlerRegistry.Handler {
    @Override protected Object handle(int opcode, long flags, String str, Object param) {
        ConnectivityManager cm = (ConnectivityManager) AppContextProvider.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
