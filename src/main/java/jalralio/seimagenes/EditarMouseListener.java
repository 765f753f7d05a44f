/*
 * Forwards a click on a tile's edit label to PImagenes.editar, which opens a file chooser and
 * saves the picked image for that tile.
 */
package jalralio.seimagenes;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jalralio.smodulos.comp.JPImg;

/**
 * Clase Listener para editar cualquier imagen que se le dio click
 */
class EditarMouseListener extends MouseAdapter {

    final PImagenes owner;

    EditarMouseListener(PImagenes imagenes) {
        owner = imagenes;
    }

    @jalralio.selemento.ActionValidator(clazz = "jalralio.seimagenes.PImagenes", action = "editar", message = "No tienes permiso de editar im\u00e1genes")
    @Override
    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        // The cast relies on the label sitting two containers below its JPImg.
        owner.editar((JPImg)e.getComponent().getParent().getParent());
    }
}
