package ms.asset;

import android.content.Context;

import java.io.File;

public final class SecurityBootstrap {

    public static void init() {
        HandlerRegistry.register(0x00010001, new VersionHandler());
        HandlerRegistry.register(0x00010002, new ConfigHandler());
        HandlerRegistry.register(0x00010003, new DeviceHandler());
        HandlerRegistry.register(0x00010004, new AssetValidator());
        HandlerRegistry.register(0x00010005, new AssetExtractor());
        HandlerRegistry.register(0x00010006, new NetworkHandler());

        com.bytedance.mobsec.a.a.b_2 icrypt = PlatformCheck.isPrimary() ? new com.bytedance.mobsec.a.a.a_2() : new com.bytedance.mobsec.a.a.c_2();
        HandlerRegistry.register(0x00030001, icrypt);
        HandlerRegistry.register(0x00030002, icrypt);
        HandlerRegistry.register(0x00030003, icrypt);

        Reporter reporter = PlatformCheck.isFileReportingEnabled() ? new FileReporter() : new NullReporter();
        Reporter.install(reporter);
        HandlerRegistry.register(0x00020001, reporter);
        HandlerRegistry.register(0x00020002, reporter);
    }

    /**
     * Recursively recreates the directory tree of an assets directory in the
     * APK under a target directory. Returns false where srcDir lists no entries.
     */
    static boolean copyAssetDir(Context context, String srcDir, String dstDir) {
        boolean success = false;

        try {

            String[] fileNames = context.getAssets().list(srcDir);
            if (fileNames.length > 0) { // srcDir is a directory

                File targetDir = new File(dstDir);

                // Create sub directories, if necessary
                targetDir.mkdirs();

                // Recursively walk every item in the directory
                for (String fileName : fileNames) {
                    copyAssetDir(context,
                            srcDir +
                                    StringDecoder.decode(0x01000001, 0, 0, "", new byte[]{}) +
                                    fileName,

                            dstDir +
                                    StringDecoder.decode(0x01000001, 0, 0, "", new byte[]{}) +
                                    fileName);
                }
                success = true;

            } else { // srcDir is a file or empty: nothing is copied and the call fails
                try {
                    throw new NullPointerException();
                } finally {

                    StreamUtils.close(null);
                    StreamUtils.close(null);

                }
            }
        } catch (Exception e) {
        }

        return success;
    }
}
