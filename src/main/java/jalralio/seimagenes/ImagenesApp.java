package jalralio.seimagenes;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jdesktop.application.ApplicationActionMap;
import org.jdesktop.application.SingleFrameApplication;

import jalralio.selemento.LazyElement;

/**
 * Inicio de la galería de imágenes: abre la base de datos, concede los permisos de permisos.properties y
 * muestra la galería bajo una barra con sus acciones.
 */
public class ImagenesApp extends SingleFrameApplication {

    private static final String[] ACCIONES = {"recargar", "editar", "eliminar", "zoom", "predeterminar",
        "exportarImagenes", "importarImagenes"};

    private EntityManagerFactory emf;

    /**
     * Concede los permisos del archivo permisos.properties y crea la galería sobre la base de datos dada.
     */
    static PImagenes crearGaleria(EntityManagerFactory emf) throws IOException {
        Properties permisos = new Properties();
        try (InputStream in = ImagenesApp.class.getResourceAsStream("permisos.properties")) {
            permisos.load(in);
        }
        LazyElement.setPermisos(permisos.stringPropertyNames());
        PImagenes galeria = new PImagenes();
        galeria.initEntityManagerFactory(emf);
        return galeria;
    }

    @Override
    protected void startup() {
        emf = Persistence.createEntityManagerFactory("seimagenesPU");
        PImagenes galeria;
        try {
            galeria = crearGaleria(emf);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        JToolBar barra = new JToolBar();
        barra.setFloatable(false);
        ApplicationActionMap acciones = getContext().getActionMap(galeria);
        for (String accion : ACCIONES) {
            // Los botones no toman el focus, para que el recuadro seleccionado siga siendo el destino.
            barra.add(acciones.get(accion)).setFocusable(false);
        }
        JPanel contenido = new JPanel(new BorderLayout());
        contenido.add(barra, BorderLayout.NORTH);
        contenido.add(galeria, BorderLayout.CENTER);
        show(contenido);
        galeria.onSelected();
        galeria.recuperarFocus();
    }

    @Override
    protected void shutdown() {
        super.shutdown();
        emf.close();
    }

    public static void main(String[] args) {
        launch(ImagenesApp.class, args);
    }
}
