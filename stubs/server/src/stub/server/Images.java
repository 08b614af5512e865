// Stand-in for the app's server: the images it serves (plain one-colour PNGs, the captcha image) and the
// app update file.
package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/** PNGs made in code: no font or image file is needed. */
public final class Images {
    private Images() {
    }

    /** 5x7 dot patterns of the digits 0-9, one string of 35 cells each. */
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    /** A one-colour PNG for an image path: the colour is derived from the path, the size from its kind. */
    public static byte[] plain(String path) throws IOException {
        int w = 120, h = 120;
        if (path.contains("banner")) {
            w = 750;
            h = 300;
        }
        int hash = path.hashCode();
        int rgb = 0xff000000 | ((0x40 + (hash & 0x7f)) << 16) | ((0x40 + ((hash >> 8) & 0x7f)) << 8)
                | (0x40 + ((hash >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        return png(img);
    }

    /** The captcha image: the code's digits drawn in dark dots on a light ground with some noise. */
    public static byte[] captcha(String code) throws IOException {
        int scale = 4, w = 20 + code.length() * 6 * scale, h = 12 + 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(code.hashCode());
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = 0xd8 + r.nextInt(0x28);
                img.setRGB(x, y, v << 16 | v << 8 | v);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String d = DIGITS[code.charAt(i) - '0'];
            int ox = 10 + i * 6 * scale, oy = 6 + r.nextInt(3) - 1;
            for (int c = 0; c < 35; c++) {
                if (d.charAt(c) != '1') continue;
                for (int dy = 0; dy < scale; dy++) for (int dx = 0; dx < scale; dx++) {
                    img.setRGB(ox + (c % 5) * scale + dx, oy + (c / 5) * scale + dy, 0x203060);
                }
            }
        }
        return png(img);
    }

    /** The app update file: plain bytes that stand for the release package. */
    public static byte[] updateFile(String version) {
        byte[] b = new byte[64 * 1024];
        new Random(version.hashCode()).nextBytes(b);
        b[0] = 'P';
        b[1] = 'K';
        return b;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
