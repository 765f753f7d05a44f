/*
 * End-to-end tests of exporting a gallery's images into zip packages listed in a resources.xml,
 * and of importing that file into a gallery on another in-memory database. Each panel action opens
 * a modal dialog and blocks, so the helpers first start a second thread through Galeria.despues to
 * fill in the dialog, press its button and answer the resulting message. The test thread then
 * waits for that message text.
 */
package jalralio.seimagenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import jalralio.seimagenes.meta.ArticuloMeta;
import jalralio.seimagenes.meta.ImgResource;
import jalralio.seimagenes.meta.MetaList;
import jalralio.seimagenes.util.ImageIOTools;

public class ExportarImportarTest {

    /**
     * A dialog that is never answered would block the panel call forever, so the whole test fails
     * after 60 s.
     */
    @Rule
    public Timeout limite = Timeout.seconds(60);

    /**
     * The user thread has to exist before exportarImagenes blocks on the dialog. Its two texts go
     * to the first and second text fields, folder and URL, and get() returns the message it
     * answered.
     */
    private static String exportar(Galeria g, String carpeta, String url) throws Exception {
        Future<String> usuario = Galeria.despues(() -> Galeria.llenarYPulsar(DExportar.class, "Exportar", carpeta, url));
        g.panel.exportarImagenes();
        return usuario.get();
    }

    /**
     * Same pattern as exportar, with the path of the resources.xml as the only field.
     */
    private static String importar(Galeria g, String archivo) throws Exception {
        Future<String> usuario = Galeria.despues(() -> Galeria.llenarYPulsar(DImportar.class, "Importar", archivo));
        g.panel.importarImagenes();
        return usuario.get();
    }

    /**
     * Una galería cuyo artículo A-100 tiene dos imágenes, la segunda predeterminada, y CAFÉ-01 una.
     */
    private static Galeria origen() throws Exception {
        // The widths 30, 40 and 50 are what identify each image after the round trip, since the
        // heights are all equal.
        Galeria g = new Galeria();
        g.agregarImagen("A-100", 30, 20, false);
        g.agregarImagen("A-100", 40, 20, true);
        g.agregarImagen("CAF\u00c9-01", 50, 20, true);
        return g;
    }

    @Test
    public void exportarEscribePaquetesYResourcesConSuChecksum() throws Exception {
        Galeria g = origen();
        File carpeta = Files.createTempDirectory("exportar").toFile();
        // An empty folder only produces the warning; the same gallery is then exported again with
        // real values.
        assertTrue(exportar(g, "", "").startsWith("Debes seleccionar la carpeta"));
        assertEquals("Se exportaron 3 im\u00e1genes de 2 art\u00edculos en 1 paquetes.",
                exportar(g, carpeta.getPath(), "http://tienda.example/im\u00e1genes"));
        g.cerrar();
        // Once the gallery is closed, no file under the export folder may still be open. The check
        // reads /proc/self/fd, so where that is missing the list is empty and this passes.
        assertEquals(List.of(), Galeria.abiertos(carpeta.getPath()));
        List<ImgResource> recursos = ImageIOTools.unMarshall(new File(carpeta, "resources.xml").getPath()).getResources();
        assertEquals(1, recursos.size());
        File zip = new File(carpeta, "xml_1.zip");
        // The checksum and size recorded in resources.xml must match the zip as written; getLenght
        // is the accessor's own name.
        assertEquals(ImageIOTools.getCheckSum(zip.getPath()), recursos.get(0).getChecksum());
        assertEquals(zip.length(), recursos.get(0).getLenght());
        // The package URL is the given base, a slash, and the zip's name.
        assertEquals("http://tienda.example/im\u00e1genes/xml_1.zip", recursos.get(0).getUrlFile());
        MetaList paquete = ImageIOTools.unPackXML(ImageIOTools.unZipIt(zip.getPath(), carpeta.getPath()));
        List<String> claves = new ArrayList<String>();
        for (ArticuloMeta am : paquete.getListArticulo()) {
            claves.add(am.getClaveArt() + ":" + am.getListImages().size());
        }
        // Each entry is clave:count. Both articles fit in the one package, A-100 with its two
        // images and CAFÉ-01 with one.
        assertEquals(List.of("A-100:2", "CAF\u00c9-01:1"), claves);
    }

    @Test
    public void importarDejaACadaArticuloConLasImagenesDelPaquete() throws Exception {
        Galeria g = origen();
        File carpeta = Files.createTempDirectory("exportar").toFile();
        // The folder's own file URI is used as base, so the import can fetch the package from
        // local disk.
        exportar(g, carpeta.getPath(), carpeta.toURI().toString());
        g.cerrar();
        Galeria destino = new Galeria();
        // A-100 starts with three images (widths 99, 98, 97), all of which the import has to
        // replace.
        destino.agregarImagen("A-100", 99, 20, true);
        destino.agregarImagen("A-100", 98, 20, false);
        destino.agregarImagen("A-100", 97, 20, false);
        String mensaje = importar(destino, new File(carpeta, "resources.xml").getPath());
        assertTrue(mensaje, mensaje.startsWith("Se importaron 3 im\u00e1genes de 2 art\u00edculos."));
        // After import A-100 holds exactly the exported 30 and 40, with the default still on the
        // second one, and the visible row shows that box checked.
        assertEquals(List.of(30, 40), destino.anchos("A-100"));
        assertEquals(List.of(false, true), destino.seleccionadas("A-100"));
        assertEquals(List.of(50), destino.anchos("CAF\u00c9-01"));
        assertTrue(destino.fila(0).jPImg2.chbSel.isSelected());
        // After import, nothing under the import's seimagenes folder in the temp directory may be
        // left open.
        assertEquals(List.of(), Galeria.abiertos(new File(System.getProperty("java.io.tmpdir"), "seimagenes").getPath()));
        File otro = Galeria.archivo("otro.xml", "<otro/>".getBytes());
        // An XML that is not a resources.xml yields only this message and must not leave the file
        // open.
        assertEquals("El archivo " + otro.getPath() + " no es un resources.xml.", importar(destino, otro.getPath()));
        assertEquals(List.of(), Galeria.abiertos(otro.getPath()));
        destino.cerrar();
    }

    @Test
    public void unPaqueteAlteradoSeOmiteYNoSeImportaNada() throws Exception {
        Galeria g = origen();
        File carpeta = Files.createTempDirectory("exportar").toFile();
        exportar(g, carpeta.getPath(), "");
        g.cerrar();
        // Appending one byte changes both the zip's checksum and its length from what
        // resources.xml records.
        Files.write(new File(carpeta, "xml_1.zip").toPath(), new byte[]{0}, StandardOpenOption.APPEND);
        Galeria destino = new Galeria();
        destino.agregarImagen("A-100", 99, 20, true);
        String mensaje = importar(destino, new File(carpeta, "resources.xml").getPath());
        assertTrue(mensaje, mensaje.contains("xml_1.zip (checksum distinto)"));
        // The altered package is skipped, so A-100 keeps its single original image of width 99.
        assertEquals(List.of(99), destino.anchos("A-100"));
        destino.cerrar();
    }
}
