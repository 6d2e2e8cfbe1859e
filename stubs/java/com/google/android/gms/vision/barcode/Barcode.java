// Stand-in for Play services' vision Barcode (not served by Maven Central): a detected code and its text.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int DATA_MATRIX = 16;
    public static final int QR_CODE = 256;

    public String displayValue;
}
