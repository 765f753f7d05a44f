/*
 * GUI tests of the image gallery panel. Each test builds its own Galeria in @Before, with a new
 * in-memory database and a visible window, and closes it in @After. The tests cover pages of five
 * article rows, search, reload, editing through a file chooser, dropping files, deleting, zoom,
 * the default-image checkbox, permissions through LazyElement and the focus order. Any call that
 * opens a modal dialog is preceded by a Galeria.despues thread that answers the dialog, and the
 * test then reads that thread's result.
 */
package jalralio.seimagenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.FocusTraversalPolicy;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import jalralio.selemento.LazyElement;
import jalralio.smodulos.comp.DImagen;
import jalralio.smodulos.comp.JPImg;
import jalralio.smodulos.comp.JPanelImg;

public class GaleriaTest {

    /**
     * A blocked modal dialog ends the test after 60 s instead of hanging the run.
     */
    @Rule
    public Timeout limite = Timeout.seconds(60);

    /**
     * Galeria numbers its databases, so each test starts from the seed data alone.
     */
    private Galeria g;

    @Before
    public void abrir() throws Exception {
        g = new Galeria();
    }

    @After
    public void cerrar() {
        g.cerrar();
    }

    /**
     * Reads the five row panels; hidden rows are skipped, so a last page with two articles yields
     * two keys.
     */
    private List<String> clavesVisibles() {
        List<String> claves = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            if (g.fila(i).isVisible()) {
                claves.add(g.fila(i).getArticuloAuxiliar().getArticulo().getClave());
            }
        }
        return claves;
    }

    /**
     * The first text field in the panel is the search box; postActionEvent fires its action as if
     * Enter were pressed.
     */
    private void buscar(String texto) {
        JTextField buscar = Galeria.buscar(g.panel, JTextField.class).get(0);
        buscar.setText(texto);
        buscar.postActionEvent();
    }

    /**
     * Presses the first button whose text matches exactly; get() throws if there is none.
     */
    private void pulsar(String texto) {
        Galeria.buscar(g.panel, JButton.class).stream().filter(b -> texto.equals(b.getText())).findFirst().get().doClick();
    }

    /**
     * Suelta el archivo sobre el recuadro por su DropTarget, como lo hace un arrastre desde el escritorio.
     */
    private static void soltar(JPImg recuadro, File archivo) {
        // Calls the DropTarget's drop directly, with no real drag session. The event subclass
        // supplies the flavor check and the transferable itself, and acceptDrop and dropComplete
        // do nothing because there is no native context behind them.
        DropTarget destino = recuadro.getDropTarget();
        destino.drop(new DropTargetDropEvent(destino.getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY,
                DnDConstants.ACTION_COPY) {

            @Override
            public boolean isDataFlavorSupported(DataFlavor sabor) {
                // Only the file-list flavor is reported, which is the one FileDrop checks before
                // accepting.
                return DataFlavor.javaFileListFlavor.equals(sabor);
            }

            @Override
            public Transferable getTransferable() {
                return new Transferable() {

                    public DataFlavor[] getTransferDataFlavors() {
                        return new DataFlavor[]{DataFlavor.javaFileListFlavor};
                    }

                    public boolean isDataFlavorSupported(DataFlavor sabor) {
                        return DataFlavor.javaFileListFlavor.equals(sabor);
                    }

                    public Object getTransferData(DataFlavor sabor) {
                        // The file-list flavor carries a List of File, here holding just the one
                        // file.
                        return List.of(archivo);
                    }
                };
            }

            @Override
            public void acceptDrop(int accion) {
            }

            @Override
            public void dropComplete(boolean exito) {
            }
        });
    }

    @Test
    public void elInicioMuestraLosPrimerosCincoArticulos() {
        // The seed data fills three pages (5, 5 and 2 articles), and the first page shows five of
        // them.
        assertEquals(List.of("A-100", "A-101", "A-102", "B-200", "B-201"), clavesVisibles());
    }

    @Test
    public void elPaginadorAvanzaYLaUltimaPaginaOcultaLasFilasSobrantes() {
        // ">" moves one page and ">>" jumps to the last one, where only two of the five rows stay
        // visible.
        pulsar(">");
        assertEquals(List.of("B-202", "C-300", "C-301", "C-302", "CAF\u00c9-01"), clavesVisibles());
        pulsar(">>");
        assertEquals(List.of("PI\u00d1A-02", "T\u00c9-03"), clavesVisibles());
        assertTrue(Galeria.buscar(g.panel, JLabel.class).stream().anyMatch(l -> "P\u00e1gina 3 de 3".equals(l.getText())));
    }

    @Test
    public void laBusquedaFiltraPorClaveODescripcionSinDistinguirMayusculas() {
        pulsar(">");
        // Lower-case "piña" finds PIÑA-02 even when the search starts on page 2. MADERA is not in
        // any key shown, so B-200 must match through its description.
        buscar("pi\u00f1a");
        assertEquals(List.of("PI\u00d1A-02"), clavesVisibles());
        buscar("MADERA");
        assertEquals(List.of("B-200"), clavesVisibles());
        buscar("no existe");
        assertEquals(List.of(), clavesVisibles());
    }

    @Test
    public void recargarMuestraLasImagenesGuardadasConLaPredeterminadaMarcada() throws Exception {
        // The images go straight to the database, so the row shows nothing until recargar rereads
        // the article.
        g.agregarImagen("A-101", 30, 20, false);
        g.agregarImagen("A-101", 40, 20, true);
        JPanelImg fila = g.fila(1);
        assertNull(fila.jPImg1.getImagen());
        g.panel.recargar();
        // A-101's two images fill boxes 1 and 2 in id order, and only the second carries the
        // default mark.
        assertNotNull(fila.jPImg2.getImagen());
        assertFalse(fila.jPImg1.chbSel.isSelected());
        assertTrue(fila.jPImg2.chbSel.isSelected());
        // A-101 has only two images, so the third box stays empty.
        assertNull(fila.jPImg3.getImagen());
    }

    @Test
    public void editarGuardaLaImagenReducidaYLaPrimeraEsLaPredeterminada() throws Exception {
        // The upper-case .PNG extension has to pass the chooser's filter. The 1000-pixel width
        // must come back as 640, so the image is reduced to a smaller size and never stored at its
        // full size.
        File foto = Galeria.archivo("foto.PNG", Galeria.imagen("png", 1000, 500));
        // elegir runs before editar blocks on the modal chooser, and it reports whether the
        // dialog's filter accepted the file.
        Future<Boolean> usuario = Galeria.despues(() -> Galeria.elegir(foto));
        g.panel.editar(g.fila(0).jPImg1);
        assertTrue(usuario.get());
        assertEquals(List.of(640), g.anchos("A-100"));
        // The first image stored for an article becomes its default.
        assertEquals(List.of(true), g.seleccionadas("A-100"));
        assertTrue(g.fila(0).jPImg1.chbSel.isSelected());
    }

    @Test
    public void editarAvisaSinRecuadroSeleccionadoOSiElArchivoNoEsImagen() throws Exception {
        // editar() with no box selected only shows a warning.
        Future<String> aviso = Galeria.despues(() -> Galeria.contestar(JOptionPane.OK_OPTION));
        g.panel.editar();
        assertTrue(aviso.get().startsWith("Debes seleccionar una imagen"));
        File falsa = Galeria.archivo("falsa.png", "no es una imagen".getBytes());
        // The result joins elegir's true, because the .png name passes the filter, with the error
        // text, because ImageIO cannot read the contents; nothing is stored.
        aviso = Galeria.despues(() -> Galeria.elegir(falsa) + Galeria.contestar(JOptionPane.OK_OPTION));
        g.panel.editar(g.fila(0).jPImg1);
        assertEquals("trueError al leer el archivo de imagen", aviso.get());
        assertEquals(List.of(), g.anchos("A-100"));
    }

    @Test
    public void soltarUnArchivoLoGuardaSoloConPermisoDeEditar() throws Exception {
        File foto = Galeria.archivo("foto.jpg", Galeria.imagen("jpg", 300, 200));
        // With an empty permission list the drop is refused with a message. Once the edit
        // permission is granted, the same drop saves the image.
        LazyElement.setPermisos(List.of());
        Future<String> aviso = Galeria.despues(() -> Galeria.contestar(JOptionPane.OK_OPTION));
        // Row 2 is A-102.
        soltar(g.fila(2).jPImg1, foto);
        assertEquals("No tienes permiso de editar im\u00e1genes", aviso.get());
        assertEquals(List.of(), g.anchos("A-102"));
        LazyElement.setPermisos(List.of("jalralio.seimagenes.PImagenes.editar"));
        soltar(g.fila(2).jPImg1, foto);
        // A 300-pixel image is kept at its width, since it is never enlarged and needs no
        // reduction here.
        assertEquals(List.of(300), g.anchos("A-102"));
        assertNotNull(g.fila(2).jPImg1.getImagen());
    }

    @Test
    public void eliminarLaPredeterminadaPasaLaMarcaALaPrimeraQueQueda() throws Exception {
        g.agregarImagen("A-100", 30, 20, true);
        g.agregarImagen("A-100", 40, 20, false);
        g.panel.recargar();
        Future<String> confirmacion = Galeria.despues(() -> Galeria.contestar(JOptionPane.YES_OPTION));
        // Clicking the delete label asks for confirmation, answered YES. The remaining 40-wide
        // image moves to box 1 and takes the default mark, leaving box 2 empty.
        Galeria.clic(g.fila(0).jPImg1.lDel);
        assertTrue(confirmacion.get().startsWith("Est\u00e1s seguro"));
        assertEquals(List.of(40), g.anchos("A-100"));
        assertEquals(List.of(true), g.seleccionadas("A-100"));
        assertTrue(g.fila(0).jPImg1.chbSel.isSelected());
        assertNull(g.fila(0).jPImg2.getImagen());
    }

    @Test
    public void ampliarMuestraLaImagenATamanoOriginal() throws Exception {
        g.agregarImagen("A-100", 300, 200, true);
        g.panel.recargar();
        // The helper thread reads the zoom dialog's icon width and then hides the dialog, which
        // lets the click on the test thread return.
        Future<Integer> ancho = Galeria.despues(() -> {
            DImagen d = Galeria.esperar(DImagen.class);
            int mostrado = Galeria.buscar(d, JLabel.class).get(0).getIcon().getIconWidth();
            SwingUtilities.invokeAndWait(() -> d.setVisible(false));
            return mostrado;
        });
        Galeria.clic(g.fila(0).jPImg1.lZoo);
        // The dialog shows the original 300 pixels, not the box's size.
        assertEquals(300, (int) ancho.get());
        // Un recuadro vacío no abre el diálogo: si lo abriera, esta llamada no volvería.
        g.panel.zoom(g.fila(0).jPImg2);
    }

    @Test
    public void laCasillaCambiaLaPredeterminadaSoloConPermiso() throws Exception {
        g.agregarImagen("A-100", 30, 20, true);
        g.agregarImagen("A-100", 40, 20, false);
        g.panel.recargar();
        JPanelImg fila = g.fila(0);
        // Checking box 2 moves the default to it and clears box 1. Clicking it again leaves it
        // checked, and the empty box 3 cannot be checked.
        fila.jPImg2.chbSel.doClick();
        assertEquals(List.of(false, true), g.seleccionadas("A-100"));
        assertFalse(fila.jPImg1.chbSel.isSelected());
        fila.jPImg2.chbSel.doClick();
        assertTrue(fila.jPImg2.chbSel.isSelected());
        fila.jPImg3.chbSel.doClick();
        assertFalse(fila.jPImg3.chbSel.isSelected());
        // Without permissions the click is undone and the database keeps its previous default.
        LazyElement.setPermisos(List.of());
        fila.jPImg1.chbSel.doClick();
        assertFalse(fila.jPImg1.chbSel.isSelected());
        assertEquals(List.of(false, true), g.seleccionadas("A-100"));
    }

    @Test
    public void tabRecorreBuscarYLosRecuadrosVisiblesYElClicSeleccionaElRecuadro() throws Exception {
        FocusTraversalPolicy orden = g.panel.getFocusTraversalPolicy();
        JTextField buscar = Galeria.buscar(g.panel, JTextField.class).get(0);
        // Tab goes from search through the four boxes of each visible row in turn, and after the
        // last box it wraps back to search.
        assertSame(g.fila(0).jPImg1, orden.getComponentAfter(g.panel, buscar));
        assertSame(g.fila(1).jPImg1, orden.getComponentAfter(g.panel, g.fila(0).jPImg4));
        assertSame(buscar, orden.getComponentAfter(g.panel, g.fila(4).jPImg4));
        assertSame(g.fila(4).jPImg4, orden.getComponentBefore(g.panel, buscar));
        pulsar(">>");
        // On the last page only rows 0 and 1 are visible, so after row 1's last box comes search.
        assertSame(buscar, orden.getComponentAfter(g.panel, g.fila(1).jPImg4));
        Galeria.clic(g.fila(1).jPImg2);
        // The selection made by the click may be applied later, so the test polls it for up to 100
        // × 50 ms = 5 s.
        for (int i = 0; i < 100 && g.panel.getJPImgSel() == null; i++) {
            Thread.sleep(50);
        }
        assertSame(g.fila(1).jPImg2, g.panel.getJPImgSel());
    }
}
