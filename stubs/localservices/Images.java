/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the artwork image host. The data
 * file names an image URL for each catalogue item and profile; any image path is answered with a small PNG of one
 * solid colour computed from the image's name (what precedes its first dot), so one item always shows one colour.
 */
package localservices;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

final class Images {
    private static final int SIZE = 64;

    private Images() {
    }

    static void register(Routes routes, Data data) {
        // Artwork (/images/...) and the profiles' pictures (/profiles/<name>.jpg).
        Routes.Handler picture = request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            name = name.indexOf('.') < 0 ? name : name.substring(0, name.indexOf('.'));
            float hue = ((name.hashCode() * 0x9E3779B9) >>> 16) / (float) 0x10000;
            int rgb = java.awt.Color.HSBtoRGB(hue, 0.45f, 0.75f);
            BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Response(200, "image/png", png.toByteArray());
        };
        routes.path("GET", "/images/", picture);
        routes.path("GET", "/profiles/", picture);
    }
}
