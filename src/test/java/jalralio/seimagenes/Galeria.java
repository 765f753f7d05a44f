package jalralio.seimagenes;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jalralio.smodulos.comp.JPanelImg;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.ImagenController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Imagen;

/**
 * La galería armada como la arma ImagenesApp, sobre una base de datos en memoria nueva, en una ventana;
 * y lo que hace el usuario con los diálogos que abre.
 */
class Galeria {

    private static int bases;

    final EntityManagerFactory emf;
    final PImagenes panel;
    final JFrame ventana = new JFrame();
    final ArticuloController articulos = new ArticuloController();
    final ImagenController imagenes = new ImagenController();

    Galeria() throws IOException {
        emf = Persistence.createEntityManagerFactory("seimagenesPU", Map.of("javax.persistence.jdbc.url",
                "jdbc:h2:mem:prueba" + (++bases) + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:jalralio/seimagenes/esquema.sql' CHARSET 'UTF-8'"));
        panel = ImagenesApp.crearGaleria(emf);
        articulos.setEntityManagerFactory(emf);
        imagenes.setEntityManagerFactory(emf);
        ventana.add(panel);
        ventana.pack();
        ventana.setVisible(true);
        panel.onSelected();
    }

    void cerrar() {
        ventana.dispose();
        emf.close();
    }

    JPanelImg fila(int i) {
        return buscar(panel, JPanelImg.class).get(i);
    }

    Articulo articulo(String clave) {
        return articulos.findByClave(clave);
    }

    void agregarImagen(String clave, int ancho, int alto, boolean seleccionada) throws IOException {
        Imagen img = new Imagen(null, imagen("png", ancho, alto), seleccionada);
        img.setArticulo(articulo(clave));
        imagenes.crear(img);
    }

    static byte[] imagen(String formato, int ancho, int alto) throws IOException {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB), formato, salida);
        return salida.toByteArray();
    }

    static File archivo(String nombre, byte[] contenido) throws IOException {
        File f = new File(Files.createTempDirectory("galeria").toFile(), nombre);
        Files.write(f.toPath(), contenido);
        return f;
    }

    /**
     * El ancho de cada imagen guardada del artículo.
     */
    List<Integer> anchos(String clave) throws IOException {
        List<Integer> anchos = new ArrayList<Integer>();
        for (Imagen img : articulo(clave).getImagenList()) {
            anchos.add(ImageIO.read(new ByteArrayInputStream(img.getImagen())).getWidth());
        }
        return anchos;
    }

    /**
     * Si cada imagen guardada del artículo es la predeterminada.
     */
    List<Boolean> seleccionadas(String clave) {
        List<Boolean> seleccionadas = new ArrayList<Boolean>();
        for (Imagen img : articulo(clave).getImagenList()) {
            seleccionadas.add(img.getSeleccionada());
        }
        return seleccionadas;
    }

    static <T> List<T> buscar(Container c, Class<T> tipo) {
        List<T> lista = new ArrayList<T>();
        for (Component hijo : c.getComponents()) {
            if (tipo.isInstance(hijo)) {
                lista.add(tipo.cast(hijo));
            }
            if (hijo instanceof Container) {
                lista.addAll(buscar((Container) hijo, tipo));
            }
        }
        return lista;
    }

    /**
     * El primer componente del tipo dado en un diálogo que se muestra, o el diálogo mismo; espera hasta 10 s.
     */
    static <T> T esperar(Class<T> tipo) {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && tipo.isInstance(w)) {
                    return tipo.cast(w);
                }
                if (w.isShowing() && w instanceof JDialog && !buscar(w, tipo).isEmpty()) {
                    return buscar(w, tipo).get(0);
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
        throw new AssertionError("No se mostr\u00f3 " + tipo.getSimpleName());
    }

    /**
     * Contesta con <code>valor</code> el próximo mensaje que se muestre y devuelve su texto.
     */
    static String contestar(Object valor) throws Exception {
        JOptionPane mensaje = esperar(JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> mensaje.setValue(valor));
        return String.valueOf(mensaje.getMessage());
    }

    /**
     * Elige el archivo en el próximo JFileChooser; devuelve si el filtro del diálogo lo acepta.
     */
    static boolean elegir(File archivo) throws Exception {
        JFileChooser fc = esperar(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            fc.setSelectedFile(archivo);
            fc.approveSelection();
        });
        return fc.getFileFilter().accept(archivo);
    }

    /**
     * Llena los campos del diálogo del tipo dado, pulsa el botón, contesta el mensaje que resulta y cierra
     * el diálogo; devuelve el mensaje.
     */
    static String llenarYPulsar(Class<? extends JDialog> tipo, String boton, String... textos) throws Exception {
        JDialog d = esperar(tipo);
        SwingUtilities.invokeLater(() -> {
            List<JTextField> campos = buscar(d, JTextField.class);
            for (int i = 0; i < textos.length; i++) {
                campos.get(i).setText(textos[i]);
            }
            buscar(d, JButton.class).stream().filter(b -> boton.equals(b.getText())).findFirst().get().doClick();
        });
        String mensaje = contestar(JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(() -> d.setVisible(false));
        return mensaje;
    }

    /**
     * Hace en otro hilo lo que hace el usuario, mientras el de la prueba espera a que se cierre el diálogo.
     */
    static <T> Future<T> despues(Callable<T> usuario) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return usuario.call();
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        });
    }

    /**
     * Los archivos bajo <code>ruta</code> que este proceso tiene abiertos (en Linux, por /proc/self/fd).
     */
    static List<String> abiertos(String ruta) throws IOException {
        List<String> abiertos = new ArrayList<String>();
        File[] descriptores = new File("/proc/self/fd").listFiles();
        for (File fd : descriptores == null ? new File[0] : descriptores) {
            try {
                String destino = Files.readSymbolicLink(fd.toPath()).toString();
                if (destino.startsWith(ruta)) {
                    abiertos.add(destino);
                }
            } catch (IOException ex) {
                // el descriptor se cerró mientras se leía la lista
            }
        }
        return abiertos;
    }

    static void clic(Component comp) {
        comp.dispatchEvent(new MouseEvent(comp, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
    }
}
