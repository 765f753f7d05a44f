package jalralio.sutil;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro del JFileChooser que muestra las carpetas y los archivos con alguna de las extensiones dadas,
 * sin distinguir mayúsculas.
 */
public class ExtensionFileFilter extends FileFilter {

    private final String description;
    private final String[] extensions;

    public ExtensionFileFilter(String description, String[] extensions) {
        this.description = description;
        this.extensions = extensions.clone();
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String nombre = f.getName();
        for (String ext : extensions) {
            String sufijo = "." + ext;
            if (nombre.regionMatches(true, nombre.length() - sufijo.length(), sufijo, 0, sufijo.length())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
