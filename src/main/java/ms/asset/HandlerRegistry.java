/*
 * Dispatches calls by opcode through one static map. Handlers are registered once, and call looks
 * up the opcode and passes all four arguments on unchanged.
 */
package ms.asset;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers by opcode; call runs the one registered for an opcode.
 */
public final class HandlerRegistry {

    public abstract static class Handler {
        protected abstract Object handle(int opcode, long flags, String str, Object param) throws Throwable;
    }

    private static final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();

    public static void register(int opcode, Handler handler) {
        // Registering an opcode again replaces the earlier handler.
        handlers.put(opcode, handler);
    }

    public static Object call(int opcode, long flags, String str, Object param) throws Throwable {
        // An opcode with no handler makes get return null and this line throw
        // NullPointerException; a handler's own exceptions propagate to the caller.
        return handlers.get(opcode).handle(opcode, flags, str, param);
    }
}
