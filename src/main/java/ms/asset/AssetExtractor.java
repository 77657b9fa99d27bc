package ms.asset;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Handler that finds assets at the root of the asset tree whose names end with the given pattern,
 * first prefixing the pattern with a decoded string if it lacks it. Each match is copied into a
 * new temp file. The temp paths of copies that received at least one byte come back as an array.
 * An open or copy failure is logged and that asset is skipped.
 */
final class AssetExtractor extends HandlerRegistry.Handler {
    // Copies every root asset whose name ends with the pattern into a temp file and returns the temp paths
    @Override protected Object handle(int opcode, long flags, String pattern, Object param) throws Throwable {
        Context ctx = AppContextProvider.getInstance().getContext();
        AssetManager am = ctx.getAssets();
        // The prefix is added only when missing, so a pattern that already carries it is not
        // doubled.
        if (!pattern.startsWith((String) StringDecoder.decode(0x01000001, 0, 0, "", new byte[]{}))) pattern =
                StringDecoder.decode(0x01000001, 0, 0, "", new byte[]{}) + pattern;

        // Listing "" yields only names at the asset root, so nested assets never match.
        String[] assets = am.list("");
        List<String> result = new ArrayList<String>();

        for (int i = 0; i < assets.length; i++) {
            if (assets[i].endsWith(pattern)) {
                String item = assets[i];
                // The temp file is created outside the try, so a failure here leaves handle
                // instead of being logged.
                File copied = File.createTempFile((String)
                        StringDecoder.decode(0x01000001, 0, 0, "", new byte[]{}), "");
                String path = copied.getAbsolutePath();

                InputStream in = null;
                OutputStream out = null;

                try {
                    in = am.open(item);
                    out = new FileOutputStream(path);
                    long total = StreamUtils.copy(in, out);
                    // A zero-byte copy is left out of the result.
                    if (total > 0) result.add(path);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    StreamUtils.close(in);
                    StreamUtils.close(out);
                }
            }
        }

        return result.toArray(new String[]{});
    }
}
