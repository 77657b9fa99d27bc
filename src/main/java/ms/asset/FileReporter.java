/*
 * Appends one line per report to reports.txt in the app's files folder, always returning null. The
 * file is opened in append mode on each call, which creates it if absent. It is closed in finally
 * even when the write throws.
 */
package ms.asset;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/** Appends each report as a line to a file in the app's files folder. */
final class FileReporter extends Reporter {
    @Override protected Object handle(int opcode, long flags, String str, Object param) throws Throwable {
        File file = new File(AppContextProvider.getInstance().getContext().getFilesDir(), "reports.txt");
        Writer out = new FileWriter(file, true);
        try {
            // The opcode goes out in hex without leading zeros: 0x00020002 with "crash" and 42
            // gives "20002 crash 42", and a null param adds nothing after str.
            out.write(Integer.toHexString(opcode) + " " + str + (param != null ? " " + param : "") + "\n");
        } finally {
            StreamUtils.close(out);
        }
        return null;
    }
}
