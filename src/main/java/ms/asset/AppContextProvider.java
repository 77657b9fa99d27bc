/*
 * Eager singleton holding one Context for the handlers; getContext returns null until setContext
 * runs, which AppActivity.onCreate does before SecurityBootstrap.init.
 */
package ms.asset;

import android.content.Context;

/**
 * Holds the application context that the start hands over for the handlers.
 */
public final class AppContextProvider {
    private static final AppContextProvider instance = new AppContextProvider();
    private Context context;

    public static AppContextProvider getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
