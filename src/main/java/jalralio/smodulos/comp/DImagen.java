/*
 * Shows image bytes at full size in a scrolling dialog that is no larger than the usable screen
 * area.
 */
package jalralio.smodulos.comp;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Diálogo que muestra una imagen a tamaño original, con barras de desplazamiento si no cabe en la pantalla.
 */
public class DImagen extends JDialog {

    public DImagen(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public void abrir(byte[] imagen) {
        lImagen.setIcon(new ImageIcon(imagen));
        // pack first sizes the dialog to the whole image, then each side is capped at the usable
        // screen area; a dialog packed to 3000 by 900 on a 1920 by 1040 area ends at 1920 by 900,
        // and the scroll pane covers the rest.
        pack();
        Rectangle pantalla = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        setSize(Math.min(getWidth(), pantalla.width), Math.min(getHeight(), pantalla.height));
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    private void initComponents() {
        lImagen = new JLabel();
        jScrollPane1 = new JScrollPane(lImagen);

        setTitle("Imagen");
        lImagen.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jScrollPane1);
    }

    private JLabel lImagen;
    private JScrollPane jScrollPane1;
}
