// Stand-in for the SDK's analytics (a sign-in and ad SDK, not rebuilt): it keeps the user unique
// id and the header info, and records each event with its params and the headers of that moment.
package com.bytedance.applog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLog {
    public static final List<Event> events = new ArrayList<>();
    private static final Map<String, Object> headers = new HashMap<>();
    private static String userUniqueId;

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static String getUserUniqueID() {
        return userUniqueId;
    }

    public static void setHeaderInfo(String key, Object value) {
        headers.put(key, value);
    }

    /**
     * Events are printed and kept in the events list and never uploaded, while the SDK's analytics
     * report them.
     */
    public static void onEventV3(String name, JSONObject params) {
        Event event = new Event(name, params, new HashMap<>(headers));
        System.out.println("AppLog: " + event);
        events.add(event);
    }

    public static final class Event {
        public final String name;
        public final JSONObject params;
        public final Map<String, Object> headers;

        Event(String name, JSONObject params, Map<String, Object> headers) {
            this.name = name;
            this.params = params;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return name + " " + params + " " + headers;
        }
    }
}
