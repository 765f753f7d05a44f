package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Base de los controllers JPA: cada operación abre su propio EntityManager y lo cierra al terminar,
 * así lo leído refleja siempre lo guardado.
 */
public abstract class AbstractController<T> {

    private final Class<T> entityClass;
    private EntityManagerFactory emf;

    protected AbstractController(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    protected EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

    public T find(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(entityClass, id);
        } finally {
            em.close();
        }
    }
}
