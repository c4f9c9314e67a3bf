/*
 * Robolectric tests for the bitmap helpers, run in native graphics mode so bitmaps really encode
 * and decode. They cover compressing a large noisy bitmap under a size target, decoding a PNG file
 * without leaving it open, and converting a bitmap's byte count into other units. The compression
 * test reads back the sizes the helper logs under the ImageUtils tag, so its asserts depend on
 * that log format: the digits of the first line give the starting size, and the last line ending
 * in KB gives the final size.
 */
package com.welvaren.sdk.util.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    /** The KB figure of the last "file size" line compressToSize logs. */
    private static int lastLoggedKb() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ImageUtils");
        String msg = null;
        for (ShadowLog.LogItem item : logs) if (item.msg.endsWith("KB")) msg = item.msg;
        // Every non-digit is stripped, so a message reading 287KB yields 287, but any other digits
        // in the line would be joined in too; if no line ends in KB, msg stays null and the call
        // throws, failing the test.
        return Integer.parseInt(msg.replaceAll("\\D", ""));
    }

    @Test
    public void compressToSizeBringsALargeBitmapUnderTheSize() {
        Bitmap noisy = Bitmap.createBitmap(2400, 600, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        // Random opaque colours leave the image almost incompressible, which is what pushes its
        // first encoded size over 1000 KB; seed 1 makes every run draw the same pixels.
        for (int x = 0; x < 2400; x++) for (int y = 0; y < 600; y++) noisy.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
        Bitmap small = BitmapUtils.compressToSize(noisy, 300);
        assertTrue(ShadowLog.getLogsForTag("ImageUtils").get(0).msg.replaceAll("\\D", "").length() > 3); // over 1000 KB at first
        assertTrue(lastLoggedKb() <= 300);
        assertEquals(1200, small.getWidth()); // over 2k wide: decoded at half size
        // The helper's output uses RGB_565 rather than the input's ARGB_8888.
        assertEquals(Bitmap.Config.RGB_565, small.getConfig());
    }

    @Test
    public void decodeFileReadsTheImageAndClosesTheFile() throws Exception {
        File png = File.createTempFile("decode", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The stream is closed by try-with-resources before decoding, so any open handle the
            // later check finds must have been left by decodeFile.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(3, BitmapUtils.decodeFile(png.getPath()).getHeight());
        // Canonical paths resolve each /proc/self/fd link to the file it points at; this relies on
        // a Linux /proc.
        for (File fd : new File("/proc/self/fd").listFiles()) { // the descriptors this process holds open
            assertNotEquals(png.getCanonicalPath(), fd.getCanonicalPath());
        }
    }

    @Test
    public void bitmapSizeUnits() {
        // 512 x 512 pixels at 4 bytes each is 1,048,576 bytes, and each unit from 2 to 4 divides
        // the previous one by 1024: 1024, then 1, then 1/1024.
        Bitmap b = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        assertEquals(1048576.0, BitmapUtils.getBitmapSize(b, 1), 0);
        assertEquals(1024.0, BitmapUtils.getBitmapSize(b, 2), 0);
        assertEquals(1.0, BitmapUtils.getBitmapSize(b, 3), 0);
        assertEquals(1.0 / 1024, BitmapUtils.getBitmapSize(b, 4), 1e-12);
        // A unit outside 1 to 4, here 7, gives the plain byte count, the same as unit 1.
        assertEquals(1048576.0, BitmapUtils.getBitmapSize(b, 7), 0);
    }
}
