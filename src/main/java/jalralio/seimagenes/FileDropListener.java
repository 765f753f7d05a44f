package jalralio.seimagenes;

import java.awt.Component;
import java.io.File;

import jalralio.smodulos.comp.JPImg;
import jalralio.sutil.FileDrop;

/**
 * Agregar esta clase a cada componente JPImg, para que los jpimg puedan recibir un archivo de imagen mediante el drag & drop para
 * mayor comodidad del usuario
 */
class FileDropListener implements FileDrop.Listener {

    final PImagenes owner;

    FileDropListener(PImagenes imagenes) {
        owner = imagenes;
    }

    /**
     * Drops require the same "editar" permission as the edit icon.
     */
    @jalralio.selemento.ActionValidator(clazz = "jalralio.seimagenes.PImagenes", action = "editar", message = "No tienes permiso de editar im\u00e1genes")
    public void filesDropped(File[] files, Component comp) {
        // A null or empty drop is ignored. Directories are skipped and only the first regular file
        // is used.
        if (files != null && files.length > 0) {
            //se recorren todos los archivos arrastrados sobre la ventana y se modifica la imagen con el primer archivo
            for (File f : files) {
                if (f.isFile()) {
                    // comp is always a JPImg because this listener is registered only on tiles.
                    owner.editar((JPImg) comp, f);
                    break;
                }
            }
        }
    }
}
