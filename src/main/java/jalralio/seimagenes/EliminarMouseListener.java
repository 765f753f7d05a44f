/*
 * Forwards a click on a tile's delete label to PImagenes.eliminar, which asks for confirmation and
 * deletes that tile's image.
 */
package jalralio.seimagenes;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jalralio.smodulos.comp.JPImg;

/**
 * Clase listener para eliminar una imagen que se le dio click
 */
class EliminarMouseListener extends MouseAdapter {

    final PImagenes owner;

    EliminarMouseListener(PImagenes imagenes) {
        owner = imagenes;
    }

    @jalralio.selemento.ActionValidator(clazz = "jalralio.seimagenes.PImagenes", action = "eliminar", message = "No tienes permiso de eliminar im\u00e1genes")
    @Override
    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        // Uses the same two-level parent walk as the edit listener, so any other nesting breaks
        // the cast.
        owner.eliminar((JPImg)e.getComponent().getParent().getParent());
    }
}
