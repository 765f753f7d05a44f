/*
 * Shows page navigation for any Paginado and keeps its buttons in step with it. Each button runs
 * one Paginado move. The panel listens for property changes from the Paginado and refreshes the
 * label and the enabled states. The previous and next actions are also bound to Page Up and Page
 * Down on the given components.
 */
package jalralio.smodulos.comp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import jalralio.smodulos.util.Paginado;

/**
 * Paginador: botones de primera, anterior, siguiente y última página, y la página que se muestra. Los
 * componentes dados pasan de página con Re Pág y Av Pág.
 */
public class JPagePanel extends JPanel {

    private final Paginado paginado;

    public JPagePanel(Paginado paginado, JComponent[] componentes) {
        this.paginado = paginado;
        initComponents();
        for (JComponent comp : componentes) {
            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the keys work while focus is anywhere inside
            // each component, not only on the component itself.
            comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "paginaAnterior");
            comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "paginaSiguiente");
            // The keys reuse the very Action objects of the previous and next buttons.
            comp.getActionMap().put("paginaAnterior", bAnterior.getAction());
            comp.getActionMap().put("paginaSiguiente", bSiguiente.getAction());
        }
        // Every property change refreshes the display, and the direct call sets it for the state
        // the Paginado already has.
        paginado.addPropertyChangeListener(evt -> actualizar());
        actualizar();
    }

    private void actualizar() {
        int pagina = paginado.getPagina();
        lPagina.setText("P\u00e1gina " + pagina + " de " + paginado.getPaginas());
        // For example, page 1 of 3 disables the first two buttons and enables the last two, while
        // page 1 of 1 disables all four.
        bPrimera.setEnabled(pagina > 1);
        bAnterior.setEnabled(pagina > 1);
        bSiguiente.setEnabled(pagina < paginado.getPaginas());
        bUltima.setEnabled(pagina < paginado.getPaginas());
    }

    private static JButton crearBoton(String texto, String descripcion, Runnable movimiento) {
        Action accion = new AbstractAction(texto) {

            public void actionPerformed(ActionEvent e) {
                movimiento.run();
            }
        };
        accion.putValue(Action.SHORT_DESCRIPTION, descripcion);
        JButton boton = new JButton(accion);
        // Not focusable, so clicking a button leaves focus on the content.
        boton.setFocusable(false);
        return boton;
    }

    private void initComponents() {
        bPrimera = crearBoton("<<", "Primera p\u00e1gina", paginado::primeraPagina);
        bAnterior = crearBoton("<", "P\u00e1gina anterior (Re P\u00e1g)", paginado::paginaAnterior);
        lPagina = new JLabel();
        bSiguiente = crearBoton(">", "P\u00e1gina siguiente (Av P\u00e1g)", paginado::paginaSiguiente);
        bUltima = crearBoton(">>", "\u00daltima p\u00e1gina", paginado::ultimaPagina);

        setOpaque(false);
        add(bPrimera);
        add(bAnterior);
        add(lPagina);
        add(bSiguiente);
        add(bUltima);
    }

    private JButton bAnterior;
    private JButton bPrimera;
    private JButton bSiguiente;
    private JButton bUltima;
    private JLabel lPagina;
}
