package com.welsabex.support;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class MultiFormatWriterTest {

    @Test
    public void qrCodeHasTheAskedSize() throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode("lock", BarcodeFormat.QR_CODE, 120, 120);
        assertEquals(120, matrix.getWidth());
        assertEquals(120, matrix.getHeight());
    }

    @Test(expected = IllegalArgumentException.class)
    public void formatWithoutEncoderThrows() throws Exception {
        new MultiFormatWriter().encode("lock", BarcodeFormat.MAXICODE, 120, 120, null);
    }
}
