/*
 * Replaces the images of local articles with those found in the packages listed by a resources XML
 * file. importar reads the listing with ImageIOTools.unMarshall and sorts its entries with
 * ResourceComparator. For each entry it copies the package into one temporary zip, taking it from
 * the entry's URL when one is given and otherwise from the file beside the listing. The zip must
 * match the listed checksum before it is unpacked into a MetaList. Every listed article found by
 * key then loses its current images through ImagenController and gets the package's images
 * instead, and a tally is shown at the end.
 */
package jalralio.seimagenes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jalralio.seimagenes.meta.ArticuloMeta;
import jalralio.seimagenes.meta.ImageMeta;
import jalralio.seimagenes.meta.ImgResource;
import jalralio.seimagenes.meta.MetaList;
import jalralio.seimagenes.meta.MetaResources;
import jalralio.seimagenes.util.ImageIOTools;
import jalralio.seimagenes.util.ResourceComparator;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.ImagenController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Imagen;
import jalralio.sutil.ExtensionFileFilter;

/**
 * Pantalla para importar las imágenes de los paquetes listados en un resources.xml: cada artículo del
 * paquete que existe aquí queda con las imágenes del paquete en lugar de las suyas.
 */
public class DImportar extends JDialog {

    private final ArticuloController articuloController;
    private final ImagenController imagenController;

    public DImportar(Frame parent, boolean modal, ArticuloController articuloController, ImagenController imagenController) {
        super(parent, modal);
        this.articuloController = articuloController;
        this.imagenController = imagenController;
        initComponents();
    }

    public void open() {
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    private void seleccionarArchivo() {
        JFileChooser fc = new JFileChooser(tfArchivo.getText());
        // Only files with the XML extension are offered, under the description Recursos XML.
        fc.setFileFilter(new ExtensionFileFilter("Recursos XML", new String[]{"XML"}));
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            tfArchivo.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }

    private void importar() {
        String ruta = tfArchivo.getText().trim();
        if (ruta.isEmpty()) {
            mensaje("Debes seleccionar el archivo resources.xml que se importar\u00e1.");
            return;
        }
        MetaResources meta;
        try {
            // A parse failure is only logged and is treated like an empty result, so both cases
            // end in the same message.
            meta = ImageIOTools.unMarshall(ruta);
        } catch (Exception ex) {
            Logger.getLogger(DImportar.class.getName()).log(Level.WARNING, null, ex);
            meta = null;
        }
        if (meta == null || meta.getResources() == null) {
            mensaje("El archivo " + ruta + " no es un resources.xml.");
            return;
        }
        // The entries are copied before sorting, so the listing's own list keeps its order.
        List<ImgResource> recursos = new ArrayList<ImgResource>(meta.getResources());
        recursos.sort(new ResourceComparator());
        // Package names are resolved against the folder that holds the listing; the path is made
        // absolute first so that a bare file name still has a parent folder.
        File carpeta = new File(ruta).getAbsoluteFile().getParentFile();
        int articulos = 0;
        int imagenes = 0;
        int noEncontrados = 0;
        List<String> omitidos = new ArrayList<String>();
        File temporal = null;
        try {
            // One temporary folder serves the whole import, and paquete.zip inside it is reused
            // for every package.
            temporal = Files.createTempDirectory("seimagenes").toFile();
            File zip = new File(temporal, "paquete.zip");
            for (ImgResource recurso : recursos) {
                // A non-null URL takes precedence; otherwise the package is read by its name from
                // the listing's folder.
                try (InputStream in = recurso.getUrlFile() != null ? new URL(recurso.getUrlFile()).openStream()
                        : new FileInputStream(new File(carpeta, recurso.getName()))) {
                    // REPLACE_EXISTING is needed because every package is copied to the same
                    // paquete.zip, overwriting the previous one.
                    Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ex) {
                    // A read failure skips only this package and is noted among the omitted ones.
                    Logger.getLogger(DImportar.class.getName()).log(Level.WARNING, null, ex);
                    omitidos.add(recurso.getName() + " (no se pudo leer)");
                    continue;
                }
                // The checksum is computed over the copied bytes, so a package whose bytes differ
                // from the listed checksum is skipped before unpacking.
                if (!ImageIOTools.getCheckSum(zip.getPath()).equals(recurso.getChecksum())) {
                    omitidos.add(recurso.getName() + " (checksum distinto)");
                    continue;
                }
                // unZipIt extracts into the temporary folder; a null result, or an unpacked list
                // without articles, marks the package as invalid.
                String xml = ImageIOTools.unZipIt(zip.getPath(), temporal.getPath());
                MetaList lista = xml == null ? null : ImageIOTools.unPackXML(xml);
                if (lista == null || lista.getListArticulo() == null) {
                    omitidos.add(recurso.getName() + " (contenido no v\u00e1lido)");
                    continue;
                }
                for (ArticuloMeta am : lista.getListArticulo()) {
                    Articulo art = articuloController.findByClave(am.getClaveArt());
                    // Keys with no local article are only counted, and nothing is written for
                    // them.
                    if (art == null) {
                        noEncontrados++;
                        continue;
                    }
                    // Every existing image is removed before the new ones are added, so the
                    // article ends up with exactly the package's images; an entry with no image
                    // list leaves the article with none.
                    for (Imagen img : art.getImagenList()) {
                        imagenController.removeDetached(img);
                    }
                    if (am.getListImages() != null) {
                        for (ImageMeta im : am.getListImages()) {
                            // Each new Imagen has a null id, the decoded bytes and the selection
                            // flag, and is linked to the article before being persisted.
                            Imagen img = new Imagen(null, ImageIOTools.decodeStringToByte(im.getBase64()), im.isSeleccionada());
                            img.setArticulo(art);
                            imagenController.crear(img);
                            imagenes++;
                        }
                    }
                    // Counted even when the entry had no images, because the article's old images
                    // were still removed.
                    articulos++;
                }
            }
        } catch (Exception ex) {
            // Any exception not caught per package ends the whole loop; the counts reached so far
            // are still reported, with the error listed among the omitted packages.
            Logger.getLogger(DImportar.class.getName()).log(Level.SEVERE, null, ex);
            omitidos.add("error: " + ex.getMessage());
        } finally {
            // The temporary folder is emptied one level deep and then removed, whether or not the
            // loop finished.
            if (temporal != null) {
                for (File f : temporal.listFiles()) {
                    f.delete();
                }
                temporal.delete();
            }
        }
        // Reports imported images and articles, keys with no article, and each omitted package
        // with its reason.
        mensaje("Se importaron " + imagenes + " im\u00e1genes de " + articulos + " art\u00edculos.\n"
                + "Claves sin art\u00edculo: " + noEncontrados + "\n"
                + "Paquetes omitidos: " + (omitidos.isEmpty() ? "ninguno" : String.join(", ", omitidos)));
    }

    private void mensaje(String texto) {
        JOptionPane.showMessageDialog(this, texto, "Mensaje", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Cerrar only hides the dialog, so open can show the same instance again with the chosen path
     * intact.
     */
    private void initComponents() {
        JPanel pCampos = new JPanel(new GridLayout(2, 1, 0, 4));
        JPanel pArchivo = new JPanel(new BorderLayout(4, 0));
        JPanel pBotones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        tfArchivo = new JTextField(30);
        JButton bArchivo = new JButton("...");
        JButton bImportar = new JButton("Importar");
        JButton bCerrar = new JButton("Cerrar");

        setTitle("Importar im\u00e1genes");
        pCampos.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        pCampos.add(new JLabel("Archivo resources.xml:"));
        pArchivo.add(tfArchivo, BorderLayout.CENTER);
        bArchivo.addActionListener(evt -> seleccionarArchivo());
        pArchivo.add(bArchivo, BorderLayout.EAST);
        pCampos.add(pArchivo);
        bImportar.addActionListener(evt -> importar());
        bCerrar.addActionListener(evt -> setVisible(false));
        pBotones.add(bImportar);
        pBotones.add(bCerrar);
        getContentPane().add(pCampos, BorderLayout.CENTER);
        getContentPane().add(pBotones, BorderLayout.SOUTH);
        pack();
    }

    private JTextField tfArchivo;
}
