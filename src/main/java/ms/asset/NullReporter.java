/*
 * Reporter whose handle ignores all arguments and returns null.
 */
package ms.asset;

/** Drops every report. */
final class NullReporter extends Reporter {
    @Override protected Object handle(int opcode, long flags, String str, Object param) {
        return null;
    }
}
