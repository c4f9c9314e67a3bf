/*
 * Robolectric tests for loading the log switches from a JSON debug file in external storage. Each
 * test writes the file, calls loadDebugConfig, and reads the four static flags back by reflection.
 * Keys present in the file set their flags, and absent keys leave a flag off, while an empty or
 * unparsable file turns all four on.
 */
package com.welvaren.sdk.util.common.log;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    private static void debugFile(String content) throws Exception {
        FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(), "ssjj_debug.jpg"));
        w.write(content);
        w.close();
    }

    private static String flags() {
        String s = "";
        // Flags are read in the order assistant, base, common, sdk, so the file {base:1, sdk:0,
        // common:1} reads as 0110, with assistant absent and therefore off.
        for (String f : new String[]{"assistantEnabled", "baseEnabled", "commonEnabled", "sdkEnabled"}) {
            s += ((Boolean) ReflectionHelpers.getStaticField(LogUtils.class, f)) ? "1" : "0";
        }
        return s;
    }

    @Test
    public void loadDebugConfigReadsTheFlagsFromTheDebugFile() throws Exception {
        debugFile("{\"base\":1,\"sdk\":0,\"common\":1}");
        LogUtils.loadDebugConfig(RuntimeEnvironment.getApplication());
        assertEquals("0110", flags());
    }

    @Test
    public void emptyOrBrokenDebugFileTurnsEverythingOn() throws Exception {
        // Each bad file is loaded right after a file that switches flags off, so the later 1111
        // shows the bad file itself turned them on rather than a state left over from earlier.
        debugFile("{\"base\":1}");
        LogUtils.loadDebugConfig(RuntimeEnvironment.getApplication());
        debugFile("");
        LogUtils.loadDebugConfig(RuntimeEnvironment.getApplication());
        assertEquals("1111", flags());
        debugFile("{\"base\":1}");
        LogUtils.loadDebugConfig(RuntimeEnvironment.getApplication());
        debugFile("not json");
        LogUtils.loadDebugConfig(RuntimeEnvironment.getApplication());
        assertEquals("1111", flags());
    }
}
