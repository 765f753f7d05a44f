package jalralio.smodulos.util;

/**
 * Panel que muestra las páginas de un controller paginado.
 */
public interface IPanelPaginado {

    Paginado getPaginado();
}
