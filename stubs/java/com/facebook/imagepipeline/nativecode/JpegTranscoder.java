// Stand-in: Fresco 0.8.1's JPEG resizer, whose library ('imagepipeline') a JVM cannot load.
// The same public members, through javax.imageio.
package com.facebook.imagepipeline.nativecode;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JpegTranscoder {

    public static final int MIN_QUALITY = 0;
    public static final int MAX_QUALITY = 100;
    public static final int MIN_SCALE_NUMERATOR = 1;
    public static final int MAX_SCALE_NUMERATOR = 16;
    public static final int SCALE_DENOMINATOR = 8;

    public static boolean isRotationAngleAllowed(int degrees) {
        return degrees >= 0 && degrees <= 270 && degrees % 90 == 0;
    }

    /**
     * Writes the JPEG from the input to the output, rotated clockwise by rotationAngle and scaled
     * by scaleNumerator / 8, at the given quality.
     */
    public static void transcodeJpeg(InputStream inputStream, OutputStream outputStream,
                                     int rotationAngle, int scaleNumerator, int quality) throws IOException {
        if (scaleNumerator < MIN_SCALE_NUMERATOR || scaleNumerator > MAX_SCALE_NUMERATOR
                || quality < MIN_QUALITY || quality > MAX_QUALITY || !isRotationAngleAllowed(rotationAngle)
                || (scaleNumerator == SCALE_DENOMINATOR && rotationAngle == 0)) {
            throw new IllegalArgumentException("no transformation requested");
        }
        // ImageIO.read here accepts any format ImageIO can decode, PNG included, where Fresco's
        // native transcoder reads only JPEG.
        BufferedImage source = ImageIO.read(inputStream);
        if (source == null) throw new IOException("not an image");
        // Sizes are truncated here: 641 pixels at 3/8 gives 240, where libjpeg rounds up to 241.
        int w = Math.max(1, source.getWidth() * scaleNumerator / SCALE_DENOMINATOR);
        int h = Math.max(1, source.getHeight() * scaleNumerator / SCALE_DENOMINATOR);
        boolean turned = rotationAngle % 180 != 0;
        BufferedImage target = new BufferedImage(turned ? h : w, turned ? w : h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = target.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        AffineTransform transform = new AffineTransform();
        transform.translate(target.getWidth() / 2.0, target.getHeight() / 2.0);
        transform.rotate(Math.toRadians(rotationAngle));
        transform.translate(-w / 2.0, -h / 2.0);
        transform.scale((double) w / source.getWidth(), (double) h / source.getHeight());
        g.drawImage(source, transform, null);
        g.dispose();

        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality / 100f);
        ImageOutputStream out = ImageIO.createImageOutputStream(outputStream);
        try {
            writer.setOutput(out);
            writer.write(null, new IIOImage(target, null, null), param);
        } finally {
            writer.dispose();
            out.close();
        }
    }
}
