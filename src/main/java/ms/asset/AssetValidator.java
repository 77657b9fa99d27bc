package ms.asset;

/**
 * Handler that rebuilds the asset directory named by path under the directory given by param's
 * string form. It returns a decoded string on success and null on failure, including a null param.
 */
final class AssetValidator extends HandlerRegistry.Handler {
    @Override
    public Object handle(int opcode, long flags, String path, Object param) throws Throwable {
        String result = null;
        boolean ok;
        try {
            ok = SecurityBootstrap.copyAssetDir(AppContextProvider.getInstance().getContext(), path, param.toString());
        } catch (Throwable ignored) {
            ok = false;
        }
        if (ok) result = (String) StringDecoder.decode(0x01000001, 0, 0, "", new byte[]{});
        return result;
    }
}
