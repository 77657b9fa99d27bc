// Stand-in for androidx.work (not served): runs each enqueued worker after its delay on the
// main looper with its input data; work cancelled by tag before then does not run.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OneTimeWorkRequest> pending = new ArrayList<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public void enqueue(OneTimeWorkRequest request) {
        pending.add(request);
        handler.postDelayed(() -> {
            if (pending.remove(request)) {
                run(request);
            }
        }, request.delayMillis);
    }

    public void cancelAllWorkByTag(String tag) {
        pending.removeIf(request -> request.tags.contains(tag));
    }

    /**
     * Runs doWork on the main thread, unlike AndroidX's background executor, and an exception from
     * doWork propagates where AndroidX records a failure.
     */
    private void run(OneTimeWorkRequest request) {
        try {
            request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.inputData)).doWork();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot run " + request.workerClass.getName(), e);
        }
    }
}
