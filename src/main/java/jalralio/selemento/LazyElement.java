/*
 * Keeps the granted permissions in one static set shared by every caller, and answers lookups
 * against that set.
 */
package jalralio.selemento;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Permisos concedidos al usuario del programa, cada uno como "clase.accion".
 */
public class LazyElement {

    private static Set<String> permisos = new HashSet<String>();

    public static void setPermisos(Collection<String> permisos) {
        LazyElement.permisos = new HashSet<String>(permisos);
    }

    public static boolean tienePermiso(String clazz, String action) {
        // Exact match on clazz, a dot and action; for example, Imagen and editar look up
        // Imagen.editar.
        return permisos.contains(clazz + "." + action);
    }
}
