/*
 * Serves articles page by page for the gallery and offers the lookups used by export and import.
 * The search text, page size and current page live here. Moving pages or changing the search
 * rereads the current page through actualizarResultados, which also recomputes the page count and
 * clamps the page into range. Listeners learn about new results through the listaElementos event;
 * page changes fire no event of their own.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.VentaConf;
import jalralio.smodulos.util.Paginado;

/**
 * Acceso a los artículos, leídos por páginas ordenadas por clave y filtrados por la búsqueda.
 */
public class ArticuloController extends AbstractController<Articulo> implements Paginado {

    public static final String PROP_BUSQUEDA = "busqueda";
    public static final String PROP_LISTAELEMENTOS = "listaElementos";
    /**
     * Shared by the count query and the page query, so the page count always matches the rows that
     * can be shown; both bind the same patron to the two LIKE tests.
     */
    private static final String FILTRO = " FROM Articulo a WHERE LOWER(a.clave) LIKE :patron OR LOWER(a.descripcion) LIKE :patron";

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String busqueda = "";
    private int tamPag = 10;
    private int pagina = 1;
    private int paginas = 1;
    private List<ArticuloAuxiliar> listaElementos = new ArrayList<ArticuloAuxiliar>();

    public ArticuloController() {
        super(Articulo.class);
    }

    public String getBusqueda() {
        return busqueda;
    }

    /**
     * Filtra los artículos por clave o descripción, sin distinguir mayúsculas, y vuelve a la primera página.
     */
    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        // Jumping to page 1 also reruns the query with the new filter.
        primeraPagina();
    }

    public void setTamPag(int tamPag) {
        this.tamPag = tamPag;
    }

    public List<ArticuloAuxiliar> getListaElementos() {
        return listaElementos;
    }

    public int getPagina() {
        return pagina;
    }

    public int getPaginas() {
        return paginas;
    }

    public void primeraPagina() {
        irAPagina(1);
    }

    public void paginaAnterior() {
        irAPagina(pagina - 1);
    }

    public void paginaSiguiente() {
        irAPagina(pagina + 1);
    }

    public void ultimaPagina() {
        irAPagina(paginas);
    }

    /**
     * Accepts any number, since actualizarResultados clamps it; paginaSiguiente on the last of 3
     * pages asks for 4 and lands back on 3.
     */
    private void irAPagina(int pagina) {
        this.pagina = pagina;
        actualizarResultados();
    }

    /**
     * Lee de la base de datos la página actual y avisa siempre con listaElementos, aunque la página no
     * haya cambiado.
     */
    public void actualizarResultados() {
        // The search text is lower-cased and wrapped in %, so Ab matches keys or descriptions
        // containing ab anywhere, and a null or empty search matches any non-null key or
        // description.
        String patron = "%" + (busqueda == null ? "" : busqueda.toLowerCase()) + "%";
        EntityManager em = getEntityManager();
        try {
            long total = em.createQuery("SELECT COUNT(a)" + FILTRO, Long.class)
                    .setParameter("patron", patron).getSingleResult();
            // Ceiling division: 25 rows at 10 per page give (25 + 9) / 10 = 3 pages, and 0 rows
            // still give one page.
            paginas = Math.max(1, (int) ((total + tamPag - 1) / tamPag));
            pagina = Math.max(1, Math.min(pagina, paginas));
            // Price decimals come from the configuration row with id 1, and every entry gets a
            // fixed quantity of 1.
            int decimales = em.find(VentaConf.class, 1).getDecimales();
            List<ArticuloAuxiliar> lista = new ArrayList<ArticuloAuxiliar>();
            for (Articulo art : em.createQuery("SELECT a" + FILTRO + " ORDER BY a.clave", Articulo.class)
                    .setParameter("patron", patron)
                    .setFirstResult((pagina - 1) * tamPag).setMaxResults(tamPag).getResultList()) {
                lista.add(new ArticuloAuxiliar(art, 1, decimales));
            }
            listaElementos = lista;
        } finally {
            em.close();
        }
        // A null old value makes PropertyChangeSupport fire even when the new list equals the
        // previous one.
        propertyChangeSupport.firePropertyChange(PROP_LISTAELEMENTOS, null, listaElementos);
    }

    /**
     * Artículos que tienen al menos una imagen, ordenados por clave.
     */
    public List<Articulo> findArticulosConImagenes() {
        EntityManager em = getEntityManager();
        try {
            return em.createQuery("SELECT a FROM Articulo a WHERE a.imagenList IS NOT EMPTY ORDER BY a.clave", Articulo.class)
                    .getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Artículo de la clave dada, o null si no existe.
     */
    public Articulo findByClave(String clave) {
        EntityManager em = getEntityManager();
        try {
            List<Articulo> lista = em.createQuery("SELECT a FROM Articulo a WHERE a.clave = :clave", Articulo.class)
                    .setParameter("clave", clave).getResultList();
            // When several rows share the key, the first row the query returns is used.
            return lista.isEmpty() ? null : lista.get(0);
        } finally {
            em.close();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }
}
