/*
 * Compares AztecWriter output with zxing's Encoder run directly on the same ISO-8859-1 bytes with
 * 33 percent error correction and layer count 0. This checks that the writer enlarges each module
 * by the largest whole factor that fits and centres the result. A request smaller than the code
 * returns the matrix at its natural size, and non-Aztec formats are refused.
 */
package com.google.zxing.aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The Aztec writer built against the real zxing. */
@RunWith(RobolectricTestRunner.class)
public class AztecWriterTest {

    @Test
    public void aztecCodeIsScaledAndCentredInTheAskedSize() throws Exception {
        Writer writer = new AztecWriter();
        BitMatrix out = writer.encode("order 20261212-0042", BarcodeFormat.AZTEC, 100, 80);
        BitMatrix code = Encoder.encode("order 20261212-0042".getBytes(StandardCharsets.ISO_8859_1), 33, 0).getMatrix();
        assertEquals(100, out.getWidth());
        assertEquals(80, out.getHeight());
        int size = code.getWidth();
        // Worked example: for a 23 by 23 code, scale is min(100/23, 80/23) = min(4, 3) = 3, so
        // left = (100 - 69) / 2 = 15 and top = (80 - 69) / 2 = 5.
        int scale = Math.min(100 / size, 80 / code.getHeight());
        assertTrue(scale >= 2);
        int left = (100 - size * scale) / 2;
        int top = (80 - code.getHeight() * scale) / 2;
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 100; x++) {
                int cx = x - left;
                int cy = y - top;
                boolean inside = cx >= 0 && cy >= 0 && cx < size * scale && cy < code.getHeight() * scale;
                // Every pixel of the output is checked. Pixels outside the centred area must be
                // white; those inside map back to a module by integer division by the scale.
                assertEquals(x + "," + y, inside && code.get(cx / scale, cy / scale), out.get(x, y));
            }
        }
        // At 1 by 1 the scale would be 0, so the writer must fall back to the unscaled code, equal
        // to Encoder's own matrix.
        BitMatrix small = writer.encode("order 20261212-0042", BarcodeFormat.AZTEC, 1, 1);
        assertEquals(code, small);
    }

    @Test
    public void otherFormatsAreRefused() throws Exception {
        try {
            // Goes through the five-argument overload with null hints; any non-Aztec format must
            // raise IllegalArgumentException.
            new AztecWriter().encode("x", BarcodeFormat.QR_CODE, 50, 50, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
