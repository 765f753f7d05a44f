package jalralio.smodulos.util;

import java.beans.PropertyChangeListener;

/**
 * Lo que el paginador ve de un controller paginado: en qué página está, cuántas hay y cómo moverse.
 * Avisa a sus listeners cada vez que lee una página.
 */
public interface Paginado {

    int getPagina();

    int getPaginas();

    void primeraPagina();

    void paginaAnterior();

    void paginaSiguiente();

    void ultimaPagina();

    void addPropertyChangeListener(PropertyChangeListener listener);
}
