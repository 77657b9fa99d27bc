// Stand-in for androidx.work (not served): a worker's input values by key.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    private final Map<String, Object> values;

    private Data(Map<String, Object> values) {
        this.values = values;
    }

    public float getFloat(String key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder putFloat(String key, float value) {
            values.put(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Data build() {
            // No size limit here, while AndroidX's build throws IllegalStateException once the
            // serialized data exceeds 10 KB.
            return new Data(new HashMap<>(values));
        }
    }
}
