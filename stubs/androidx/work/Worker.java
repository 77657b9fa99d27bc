// Stand-in for androidx.work (not served): a worker that WorkManager's stand-in builds and runs.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    private final Context context;
    private final WorkerParameters params;

    public Worker(Context context, WorkerParameters workerParams) {
        this.context = context;
        this.params = workerParams;
    }

    public final Context getApplicationContext() {
        return context;
    }

    public final Data getInputData() {
        return params.getInputData();
    }

    public abstract Result doWork();

    /**
     * Only success exists here, while AndroidX's Result also offers failure and retry.
     */
    public static final class Result {
        private Result() {
        }

        public static Result success() {
            return new Result();
        }
    }
}
