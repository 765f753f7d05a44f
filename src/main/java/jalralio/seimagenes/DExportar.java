/*
 * Exports the images of every article that has any into numbered zip packages in a chosen folder,
 * then writes a resources listing of that folder. exportar walks the articles from
 * ArticuloController.findArticulosConImagenes and turns each image into base64 inside an
 * ArticuloMeta. Each full group of ARTICULOS_POR_PAQUETE articles goes to empaquetar, which writes
 * the XML and zips it through ImageIOTools. The folder is listed only after all packages exist, so
 * the listing includes them. Any exception stops the export and is shown to the user, and packages
 * already written stay on disk.
 */
package jalralio.seimagenes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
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
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Imagen;

/**
 * Pantalla para exportar las imágenes de todos los artículos a paquetes xml_n.zip, listados con su tamaño,
 * su MD5 y la URL donde se publicarán en resources.xml.
 */
public class DExportar extends JDialog {

    /**
     * Artículos por paquete.
     */
    private static final int ARTICULOS_POR_PAQUETE = 50;

    private final ArticuloController articuloController;

    public DExportar(Frame parent, boolean modal, ArticuloController articuloController) {
        super(parent, modal);
        this.articuloController = articuloController;
        initComponents();
    }

    public void open() {
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    private void seleccionarCarpeta() {
        // The chooser opens on whatever path the field currently holds.
        JFileChooser fc = new JFileChooser(tfCarpeta.getText());
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            tfCarpeta.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }

    private void exportar() {
        // Trimmed so that a folder typed with surrounding spaces still resolves; blank input stops
        // before the database is touched.
        String carpeta = tfCarpeta.getText().trim();
        if (carpeta.isEmpty()) {
            mensaje("Debes seleccionar la carpeta donde se exportar\u00e1n las im\u00e1genes.");
            return;
        }
        File dir = new File(carpeta);
        // Checked up front so that a missing or read-only folder fails with a clear message
        // instead of partway through writing packages.
        if (!dir.isDirectory() || !dir.canWrite()) {
            mensaje("No se puede escribir en la carpeta " + carpeta);
            return;
        }
        try {
            // paquete numbers the packages from 1, and imagenes totals the images across all
            // packages for the final message.
            int paquete = 0;
            int imagenes = 0;
            List<Articulo> articulos = articuloController.findArticulosConImagenes();
            List<ArticuloMeta> lista = new ArrayList<ArticuloMeta>();
            for (Articulo art : articulos) {
                List<ImageMeta> metas = new ArrayList<ImageMeta>();
                for (Imagen img : art.getImagenList()) {
                    // Each image keeps the article key, its bytes as base64 and whether it is the
                    // article's chosen image.
                    metas.add(new ImageMeta(art.getClave(), ImageIOTools.encodeFileToBase64Binary(img.getImagen()), img.getSeleccionada()));
                }
                imagenes += metas.size();
                lista.add(new ArticuloMeta(art.getClave(), metas));
                // A package is written as soon as it holds exactly ARTICULOS_POR_PAQUETE articles,
                // and a fresh list starts the next one; with 120 articles, packages 1 and 2 get 50
                // each here, and the remaining 20 go out after the loop as package 3.
                if (lista.size() == ARTICULOS_POR_PAQUETE) {
                    empaquetar(++paquete, lista, carpeta);
                    lista = new ArrayList<ArticuloMeta>();
                }
            }
            // Skipped when the article count is an exact multiple of 50 or zero, so no empty
            // package is written; with no articles, paquete stays 0.
            if (!lista.isEmpty()) {
                empaquetar(++paquete, lista, carpeta);
            }
            List<ImgResource> recursos = new ArrayList<ImgResource>();
            for (File f : ImageIOTools.cargarArchivos(carpeta)) {
                String ruta = f.getPath();
                // The URL field is read and trimmed for each file, and the link is built from the
                // file name and that base, which may be empty since the field is optional.
                recursos.add(new ImgResource(ImageIOTools.getFileName(ruta), ImageIOTools.getFileLenght(ruta),
                        ImageIOTools.getCheckSum(ruta), ImageIOTools.getLink(f.getName(), tfUrl.getText().trim())));
            }
            ImageIOTools.createResourcesFile(new MetaResources(recursos), carpeta);
            mensaje("Se exportaron " + imagenes + " im\u00e1genes de " + articulos.size() + " art\u00edculos en "
                    + paquete + " paquetes.");
        } catch (Exception ex) {
            // The full exception is logged, while the user sees only its message text.
            Logger.getLogger(DExportar.class.getName()).log(Level.SEVERE, null, ex);
            mensaje("Error al exportar las im\u00e1genes: " + ex.getMessage());
        }
    }

    /**
     * Escribe el paquete <code>numero</code> como XML y lo comprime en xml_numero.zip.
     */
    private static void empaquetar(int numero, List<ArticuloMeta> articulos, String carpeta) throws IOException {
        // createObjectXML and ZipIt report failure by returning null; either case becomes an
        // IOException, so exportar's catch shows it and no later package is attempted.
        String xml = ImageIOTools.createObjectXML(numero, new MetaList(articulos), carpeta);
        if (xml == null || ImageIOTools.ZipIt(numero, xml, carpeta) == null) {
            throw new IOException("No se pudo escribir el paquete " + numero);
        }
    }

    private void mensaje(String texto) {
        JOptionPane.showMessageDialog(this, texto, "Mensaje", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Four rows: the folder label, the folder field with its browse button, the URL label and the
     * URL field. Cerrar only hides the dialog, so open can show the same instance again with the
     * typed paths intact.
     */
    private void initComponents() {
        JPanel pCampos = new JPanel(new GridLayout(4, 1, 0, 4));
        JPanel pCarpeta = new JPanel(new BorderLayout(4, 0));
        JPanel pBotones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        tfCarpeta = new JTextField(30);
        tfUrl = new JTextField(30);
        JButton bCarpeta = new JButton("...");
        JButton bExportar = new JButton("Exportar");
        JButton bCerrar = new JButton("Cerrar");

        setTitle("Exportar im\u00e1genes");
        pCampos.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        pCampos.add(new JLabel("Carpeta donde se escriben los paquetes:"));
        pCarpeta.add(tfCarpeta, BorderLayout.CENTER);
        bCarpeta.addActionListener(evt -> seleccionarCarpeta());
        pCarpeta.add(bCarpeta, BorderLayout.EAST);
        pCampos.add(pCarpeta);
        pCampos.add(new JLabel("URL base donde se publicar\u00e1n (opcional):"));
        pCampos.add(tfUrl);
        bExportar.addActionListener(evt -> exportar());
        bCerrar.addActionListener(evt -> setVisible(false));
        pBotones.add(bExportar);
        pBotones.add(bCerrar);
        getContentPane().add(pCampos, BorderLayout.CENTER);
        getContentPane().add(pBotones, BorderLayout.SOUTH);
        pack();
    }

    private JTextField tfCarpeta;
    private JTextField tfUrl;
}
