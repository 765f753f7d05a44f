/*
 * Lays out one article row, with key, description and price on the left and four JPImg boxes on
 * the right. setArticuloAuxiliar fills every part from an ArticuloAuxiliar, taking the price's
 * decimal count from it, and hands each box one of the article's first four images or null. The
 * four boxes and their panel are public fields.
 */
package jalralio.smodulos.comp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Imagen;

/**
 * Fila de la galería: los datos de un artículo y sus primeras cuatro imágenes.
 */
public class JPanelImg extends JPanel {

    private ArticuloAuxiliar articuloAuxiliar;

    public JPanelImg() {
        initComponents();
    }

    public ArticuloAuxiliar getArticuloAuxiliar() {
        return articuloAuxiliar;
    }

    /**
     * Muestra clave, descripción y precio del artículo y sus primeras cuatro imágenes; los recuadros que
     * sobran quedan vacíos.
     */
    public void setArticuloAuxiliar(ArticuloAuxiliar articuloAuxiliar) {
        this.articuloAuxiliar = articuloAuxiliar;
        Articulo art = articuloAuxiliar.getArticulo();
        lClave.setText(art.getClave());
        lDescripcion.setText(art.getDescripcion());
        // The decimal count is spliced into the format: 2 gives $%,.2f, so 1234.5 prints as
        // $1,234.50 under an English default locale, since the grouping and decimal separators
        // follow the default locale.
        lPrecio.setText(String.format("$%,." + articuloAuxiliar.getDecimales() + "f", art.getPrecio()));
        List<Imagen> imagenes = art.getImagenList();
        // Boxes beyond the image count get null and show empty; with two images, boxes 3 and 4 are
        // cleared, and any image past the fourth is not shown.
        JPImg[] recuadros = {jPImg1, jPImg2, jPImg3, jPImg4};
        for (int i = 0; i < recuadros.length; i++) {
            recuadros[i].setImagen(i < imagenes.size() ? imagenes.get(i) : null);
        }
    }

    private void initComponents() {
        pDatos = new JPanel(new GridLayout(3, 1));
        lClave = new JLabel();
        lDescripcion = new JLabel();
        lPrecio = new JLabel();
        pImagenes = new JPanel(new GridLayout(1, 4, 6, 0));
        jPImg1 = new JPImg();
        jPImg2 = new JPImg();
        jPImg3 = new JPImg();
        jPImg4 = new JPImg();

        setBackground(Color.WHITE);
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(205, 205, 205)),
                BorderFactory.createEmptyBorder(6, 6, 6, 6)));
        setLayout(new BorderLayout(8, 0));

        pDatos.setOpaque(false);
        // The fixed preferred width keeps the data column the same size in every row.
        pDatos.setPreferredSize(new Dimension(150, 60));
        lClave.setFont(new Font("Lucida Sans", Font.BOLD, 12));
        pDatos.add(lClave);
        pDatos.add(lDescripcion);
        pDatos.add(lPrecio);
        add(pDatos, BorderLayout.WEST);

        pImagenes.setOpaque(false);
        pImagenes.add(jPImg1);
        pImagenes.add(jPImg2);
        pImagenes.add(jPImg3);
        pImagenes.add(jPImg4);
        add(pImagenes, BorderLayout.CENTER);
    }

    public JPImg jPImg1;
    public JPImg jPImg2;
    public JPImg jPImg3;
    public JPImg jPImg4;
    private JLabel lClave;
    private JLabel lDescripcion;
    private JLabel lPrecio;
    private JPanel pDatos;
    public JPanel pImagenes;
}
