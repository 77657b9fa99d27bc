/*
 * decode takes an id, offset, key, seed and data and returns an Object; the result here does not
 * depend on any argument.
 */
package ms.asset;

/**
 * Each call stands for one of the code's hidden strings. They are not decoded here: every call
 * gives back an empty string.
 */
final class StringDecoder {
    static Object decode(int id, int offset, long key, String seed, byte[] data) {
        return "";
    }
}
