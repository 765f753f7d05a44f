package jalralio.selemento;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel de un módulo del programa.
 */
public class PanelElement extends JPanel {

    /**
     * Ventana que muestra este panel, padre de sus diálogos.
     */
    public Frame getMainFrame() {
        return JOptionPane.getFrameForComponent(this);
    }
}
