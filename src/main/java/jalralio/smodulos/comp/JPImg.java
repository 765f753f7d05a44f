/*
 * Draws one gallery box: a checkbox for the default image, a thumbnail that fits within ANCHO by
 * ALTO, and three link-styled labels. setImagen is the only way the content changes; it records
 * the Imagen, syncs the checkbox with the image's selection flag and rebuilds the thumbnail. The
 * checkbox and the action labels are public fields with no listeners attached here, so whoever
 * holds the box supplies their behaviour.
 */
package jalralio.smodulos.comp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jalralio.smodulos.jpa.Imagen;

/**
 * Recuadro de la galería: la miniatura de una imagen, la casilla de imagen predeterminada y las acciones
 * editar, eliminar y ampliar.
 */
public class JPImg extends JPanel {

    private static final int ANCHO = 120;
    private static final int ALTO = 80;

    private Imagen imagen;

    public JPImg() {
        initComponents();
    }

    public Imagen getImagen() {
        return imagen;
    }

    /**
     * Muestra la imagen, o un recuadro vacío si es null.
     */
    public void setImagen(Imagen imagen) {
        this.imagen = imagen;
        chbSel.setSelected(imagen != null && imagen.getSeleccionada());
        ImageIcon icono = null;
        if (imagen != null) {
            icono = new ImageIcon(imagen.getImagen());
            // The scale fits the image inside 120 by 80 without enlarging it: 600 by 200 gives
            // min(0.2, 0.4) = 0.2, so 120 by 40, while 60 by 40 gives min(1, 2, 2) = 1 and keeps
            // its size.
            double escala = Math.min(1d, Math.min((double) ANCHO / icono.getIconWidth(), (double) ALTO / icono.getIconHeight()));
            // Each side is kept at least one pixel wide, because a thin image such as 1000 by 2
            // would otherwise scale to a height of 0, which getScaledInstance rejects.
            icono = new ImageIcon(icono.getImage().getScaledInstance(Math.max(1, (int) (icono.getIconWidth() * escala)),
                    Math.max(1, (int) (icono.getIconHeight() * escala)), Image.SCALE_SMOOTH));
        }
        lImagen.setIcon(icono);
    }

    /**
     * Small blue labels with a hand cursor that look like links; they react only to listeners that
     * the owner adds.
     */
    private static JLabel crearAccion(String texto) {
        JLabel accion = new JLabel(texto);
        accion.setFont(accion.getFont().deriveFont(Font.PLAIN, 10f));
        accion.setForeground(new Color(51, 102, 255));
        accion.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        return accion;
    }

    private void initComponents() {
        pSel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        chbSel = new javax.swing.JCheckBox();
        lImagen = new JLabel();
        pAcciones = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 0));
        lEdi = crearAccion("Editar");
        lDel = crearAccion("Eliminar");
        lZoo = crearAccion("Ampliar");

        setBackground(Color.WHITE);
        setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // The box itself takes focus while its checkbox does not, so keyboard focus rests on the
        // box.
        setFocusable(true);
        setLayout(new BorderLayout());

        pSel.setOpaque(false);
        chbSel.setToolTipText("Imagen predeterminada");
        chbSel.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, new Color(153, 153, 153)));
        chbSel.setBorderPainted(true);
        chbSel.setFocusable(false);
        chbSel.setOpaque(false);
        pSel.add(chbSel);
        add(pSel, BorderLayout.NORTH);

        lImagen.setHorizontalAlignment(SwingConstants.CENTER);
        // The fixed preferred size reserves the thumbnail area even when the box is empty.
        lImagen.setPreferredSize(new Dimension(ANCHO, ALTO));
        add(lImagen, BorderLayout.CENTER);

        pAcciones.setOpaque(false);
        pAcciones.add(lEdi);
        pAcciones.add(lDel);
        pAcciones.add(lZoo);
        add(pAcciones, BorderLayout.SOUTH);
    }

    public javax.swing.JCheckBox chbSel;
    public JLabel lDel;
    public JLabel lEdi;
    public JLabel lZoo;
    private JLabel lImagen;
    private JPanel pAcciones;
    private JPanel pSel;
}
