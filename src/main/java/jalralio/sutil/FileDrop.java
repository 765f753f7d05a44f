package jalralio.sutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Recibe los archivos que se arrastran desde el escritorio sobre un componente y se los entrega a un
 * {@link Listener}; cualquier otro arrastre se rechaza.
 */
public class FileDrop {

    /**
     * Recibe los archivos soltados sobre el componente.
     */
    public interface Listener {

        void filesDropped(File[] files, Component comp);
    }

    private final PrintStream out;
    private final Component comp;
    private final Border dragBorder;
    private final Listener listener;
    private Border normalBorder;

    /**
     * @param out donde se informan los errores, o null
     * @param comp componente que recibe los archivos
     * @param dragBorder borde que se muestra mientras se arrastran archivos encima, o null
     * @param recursive si también los componentes contenidos en <code>comp</code> reciben archivos para él
     * @param listener a quien se entregan los archivos soltados
     */
    public FileDrop(PrintStream out, Component comp, Border dragBorder, boolean recursive, Listener listener) {
        this.out = out;
        this.comp = comp;
        this.dragBorder = dragBorder;
        this.listener = listener;
        registrar(comp, recursive);
    }

    private void registrar(Component destino, boolean recursive) {
        new DropTarget(destino, DnDConstants.ACTION_COPY, new DropTargetAdapter() {

            @Override
            public void dragEnter(DropTargetDragEvent e) {
                if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    e.rejectDrag();
                    return;
                }
                e.acceptDrag(DnDConstants.ACTION_COPY);
                if (dragBorder != null && comp instanceof JComponent) {
                    normalBorder = ((JComponent) comp).getBorder();
                    ((JComponent) comp).setBorder(dragBorder);
                }
            }

            @Override
            public void dragExit(DropTargetEvent e) {
                restaurarBorde();
            }

            public void drop(DropTargetDropEvent e) {
                restaurarBorde();
                if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    e.rejectDrop();
                    return;
                }
                e.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    List<?> archivos = (List<?>) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                    listener.filesDropped(archivos.toArray(new File[0]), comp);
                    e.dropComplete(true);
                } catch (UnsupportedFlavorException | IOException ex) {
                    if (out != null) {
                        ex.printStackTrace(out);
                    }
                    e.dropComplete(false);
                }
            }
        });
        if (recursive && destino instanceof Container) {
            for (Component hijo : ((Container) destino).getComponents()) {
                registrar(hijo, true);
            }
        }
    }

    private void restaurarBorde() {
        if (normalBorder != null) {
            ((JComponent) comp).setBorder(normalBorder);
            normalBorder = null;
        }
    }
}
