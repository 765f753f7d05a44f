package jalralio.sutil;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Lectura de archivos de imagen para guardarlos en la base de datos.
 */
public class Imagen {

    /**
     * Lee la imagen del archivo (PNG, GIF o JPEG), la reduce, sin agrandarla nunca, hasta que quepa en un
     * cuadro de <code>tam</code> pixeles por lado, y la devuelve codificada en PNG.
     *
     * @throws IOException si el archivo no se puede leer o no es una imagen
     */
    public static byte[] imageToArray(File archivo, int tam) throws IOException {
        BufferedImage original = ImageIO.read(archivo);
        if (original == null) {
            throw new IOException("El archivo no es una imagen: " + archivo);
        }
        double escala = Math.min(1d, (double) tam / Math.max(original.getWidth(), original.getHeight()));
        int ancho = Math.max(1, (int) Math.round(original.getWidth() * escala));
        int alto = Math.max(1, (int) Math.round(original.getHeight() * escala));
        BufferedImage reducida = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = reducida.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(original, 0, 0, ancho, alto, null);
        g.dispose();
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        ImageIO.write(reducida, "png", salida);
        return salida.toByteArray();
    }
}
