/*
 * Renders text as an Aztec barcode bitmap. encode reads optional hints for character set, error
 * correction percentage and layer count, and falls back to defaults for any that are missing. It
 * turns the text into bytes and hands them to the Aztec encoder. renderResult then scales the
 * encoder's module matrix by a whole-number factor and centers it in an output matrix at least as
 * large as the requested size.
 */
package com.google.zxing.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements Writer {

  /**
   * Default character encoding to use while encoding.
   */
  private static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");

  /**
   * The output is never smaller than the code itself: when the requested size is too small, the
   * input size is used and the scale is 1. Example: a 23x23 code drawn into 100x50 gives scale
   * min(4, 2) = 2, a 46x46 image, left padding (100-46)/2 = 27 and top padding (50-46)/2 = 2.
   * Pixels outside the image stay unset.
   */
  private static BitMatrix renderResult(AztecCode aztec, int width, int height) {
    BitMatrix input = aztec.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    int scale = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);

    int leftPadding = (outputWidth - (inputWidth * scale)) / 2;
    int topPadding = (outputHeight - (inputHeight * scale)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += scale) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += scale) {
        if (input.get(inputX, inputY)) {
          // Each set module becomes a scale-by-scale square of set pixels at its padded, scaled
          // position.
          output.setRegion(outputX, outputY, scale, scale);
        }
      }
    }
    return output;
  }

  @Override
  public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public final BitMatrix encode(String contents,
                                   BarcodeFormat format,
                                   int width, int height,
                                   Map<EncodeHintType,?> hints) {
    // Hint values are cast without checks, so a charset hint must be a String and the numeric
    // hints must be Numbers, or a ClassCastException follows.
    String charset = hints == null ? null : (String) hints.get(EncodeHintType.CHARACTER_SET);
    Number eccPercent = hints == null ? null : (Number) hints.get(EncodeHintType.ERROR_CORRECTION);
    Number layers = hints == null ? null : (Number) hints.get(EncodeHintType.AZTEC_LAYERS);
    Charset encoding = charset == null ? DEFAULT_CHARSET :  Charset.forName(charset);
    int eccPercentInt = eccPercent == null ? Encoder.DEFAULT_EC_PERCENT : eccPercent.intValue();
    int layersInt = layers == null ? Encoder.DEFAULT_AZTEC_LAYERS : layers.intValue();
    // The format is checked only after the hints are read, so an unknown charset name throws
    // before a wrong format is reported.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    // The text becomes bytes in the chosen charset, ISO-8859-1 when no hint is given. Characters
    // the charset cannot represent are replaced by its substitute byte.
    AztecCode aztec = Encoder.encode(contents.getBytes(encoding), eccPercentInt, layersInt);
    return renderResult(aztec, width, height);
  }

}
