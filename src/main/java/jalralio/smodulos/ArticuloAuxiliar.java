package jalralio.smodulos;

import jalralio.smodulos.jpa.Articulo;

/**
 * Artículo con la cantidad y los decimales con que se muestra su precio.
 */
public class ArticuloAuxiliar {

    private final Articulo articulo;
    private final int cantidad;
    private final int decimales;

    public ArticuloAuxiliar(Articulo articulo, int cantidad, int decimales) {
        this.articulo = articulo;
        this.cantidad = cantidad;
        this.decimales = decimales;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public int getDecimales() {
        return decimales;
    }
}
