// Stand-in for androidx.work (not served): one run of a worker, with its delay, input and tags.
package androidx.work;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest {
    final Class<? extends Worker> workerClass;
    final long delayMillis;
    final Data inputData;
    final Set<String> tags;

    private OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        delayMillis = builder.delayMillis;
        inputData = builder.inputData;
        tags = new HashSet<>(builder.tags);
    }

    public static final class Builder {
        private final Class<? extends Worker> workerClass;
        private long delayMillis;
        private Data inputData = new Data.Builder().build();
        private final Set<String> tags = new HashSet<>();

        public Builder(Class<? extends Worker> workerClass) {
            // AndroidX's builder also tags the request with the worker class name, so cancelling
            // by that name reaches it there but not here.
            this.workerClass = workerClass;
        }

        public Builder setInitialDelay(long duration, TimeUnit timeUnit) {
            delayMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
