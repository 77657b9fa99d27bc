/*
 * Base class for the report handlers. install keeps one reporter in a static field, and each call
 * replaces the one set before.
 */
package ms.asset;

/**
 * Handles the report opcodes 0x00020001 and 0x00020002.
 */
abstract class Reporter extends HandlerRegistry.Handler {
    private static Reporter current;

    /** Makes reporter the current one. */
    static void install(Reporter reporter) {
        current = reporter;
    }
}
