package jalralio.seimagenes;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jalralio.smodulos.comp.JPImg;

/**
 * Clase listener para mostrar la vista previa de una imagen a tamaño original
 */
class ZoomMouseListener extends MouseAdapter {

    final PImagenes owner;

    ZoomMouseListener(PImagenes imagenes) {
        owner = imagenes;
    }

    /**
     * Requires the "zoom" permission.
     */
    @jalralio.selemento.ActionValidator(clazz = "jalralio.seimagenes.PImagenes", action = "zoom", message = "No tienes permiso de ampliar im\u00e1genes")
    @Override
    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        // The clicked icon sits two containers below its JPImg. Empty tiles are ignored by zoom.
        owner.zoom((JPImg)e.getComponent().getParent().getParent());
    }
}
