package jalralio.smodulos.controller;

import java.util.function.Consumer;

import javax.persistence.EntityManager;

import jalralio.smodulos.jpa.Imagen;

/**
 * Alta, modificación y baja de imágenes, cada una en su propia transacción.
 */
public class ImagenController extends AbstractController<Imagen> {

    public ImagenController() {
        super(Imagen.class);
    }

    public void crear(Imagen imagen) {
        transaccion(em -> em.persist(imagen));
    }

    /**
     * Guarda los cambios de una imagen leída en otra sesión.
     */
    public void editar(Imagen imagen) {
        transaccion(em -> em.merge(imagen));
    }

    /**
     * Elimina una imagen leída en otra sesión.
     */
    public void removeDetached(Imagen imagen) {
        transaccion(em -> em.remove(em.merge(imagen)));
    }

    private void transaccion(Consumer<EntityManager> trabajo) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            trabajo.accept(em);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }
}
