package jalralio.seimagenes;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.application.Action;

import jalralio.selemento.LazyElement;
import jalralio.selemento.PanelElement;
import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.comp.DImagen;
import jalralio.smodulos.comp.JPImg;
import jalralio.smodulos.comp.JPanelImg;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.ImagenController;
import jalralio.smodulos.controller.VentaConfController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Imagen;
import jalralio.smodulos.util.IPanelPaginado;
import jalralio.smodulos.util.Paginado;
import jalralio.sutil.ExtensionFileFilter;
import jalralio.sutil.FileDrop;
import jalralio.sutil.MyFocusTraversalPolicy;

/**
 * Panel que contiene la galería de imágenes de los artículos de la tienda, paginada por artículo.
 */
public class PImagenes extends PanelElement implements PropertyChangeListener, IPanelPaginado {

    /**
     * Source of the article pages shown here. init() registers this panel as its listener, and
     * initEntityManagerFactory sets its page size to 5, one article per JPanelImg row.
     */
    private ArticuloController articuloController = new ArticuloController();

    /**
     * Controlador de VentaConf encargado del acceso a persistencia
     */
    private VentaConfController ventaConfController = new VentaConfController();

    /**
     * Get the value of articuloController
     *
     * @return the value of articuloController
     */
    public ArticuloController getArticuloController() {
        return articuloController;
    }

    /**
     * Set the value of articuloController
     *
     * @param articuloController new value of articuloController
     */
    public void setArticuloController(ArticuloController articuloController) {
        // Fires a bound property so the beansbinding expression ${articuloController.busqueda} on
        // tfBuscar re-reads from the new controller.
        ArticuloController oldArticuloController = this.articuloController;
        this.articuloController = articuloController;
        firePropertyChange(PROP_ARTICULOCONTROLLER, oldArticuloController, articuloController);
    }

    public static final String PROP_ARTICULOCONTROLLER = "articuloController";

    /**
     * Tile that currently owns the focus. focusGained sets it and focusLost sets it back to null,
     * so it is null whenever no tile has focus. The no-argument actions use it as their target.
     */
    private JPImg jPImgSel;

    /**
     * Get the value of jPImgSel
     *
     * @return the value of jPImgSel
     */
    public JPImg getJPImgSel() {
        return jPImgSel;
    }

    /**
     * Set the value of jPImgSel
     *
     * @param jPImgSel new value of jPImgSel
     */
    public void setJPImgSel(JPImg jPImgSel) {
        JPImg oldJPImgSel = this.jPImgSel;
        this.jPImgSel = jPImgSel;
        firePropertyChange(PROP_JPIMGSEL, oldJPImgSel, jPImgSel);
    }

    public static final String PROP_JPIMGSEL = "jPImgSel";

    /**
     * Inyectar componentes y listeners a cada componente JPImg
     */
    private void init(){
        // The order of this list is the Tab order: first the search field, then the 20 tiles row
        // by row (5 rows of 4).
        List<Component> lComp = new ArrayList<Component>();
        lComp.add(tfBuscar);

        //se recorren todos los componentes JPImg y se agrega uno por uno en la lista para establecer el orden con el focus traversal
        lComp.add(jPanelImg1.jPImg1);
        lComp.add(jPanelImg1.jPImg2);
        lComp.add(jPanelImg1.jPImg3);
        lComp.add(jPanelImg1.jPImg4);
        lComp.add(jPanelImg2.jPImg1);
        lComp.add(jPanelImg2.jPImg2);
        lComp.add(jPanelImg2.jPImg3);
        lComp.add(jPanelImg2.jPImg4);
        lComp.add(jPanelImg3.jPImg1);
        lComp.add(jPanelImg3.jPImg2);
        lComp.add(jPanelImg3.jPImg3);
        lComp.add(jPanelImg3.jPImg4);
        lComp.add(jPanelImg4.jPImg1);
        lComp.add(jPanelImg4.jPImg2);
        lComp.add(jPanelImg4.jPImg3);
        lComp.add(jPanelImg4.jPImg4);
        lComp.add(jPanelImg5.jPImg1);
        lComp.add(jPanelImg5.jPImg2);
        lComp.add(jPanelImg5.jPImg3);
        lComp.add(jPanelImg5.jPImg4);
        //se establece la raiz de ciclo, para que el usuario no pueda sacar el focus de este panel y establecer el estado actual
        setFocusCycleRoot(true);
        
//se crea una clase que se encarga de tabular entre los componentes JPImg y el JTextField de buscar, de acuerdo a la lista previamente establecida
        setFocusTraversalPolicy(new MyFocusTraversalPolicy(lComp));
        
        //se agrega este panel como listener para ser notificado cuando el controller presente cambios
        articuloController.addPropertyChangeListener(this);

        // One listener is shared by every tile because filesDropped receives the tile that took
        // the drop.
        FileDrop.Listener drop = new FileDropListener(this);
        for (Component comp: pImagenes.getComponents()) {
            // Assumes pImagenes holds only JPanelImg rows. Any other child added there would throw
            // ClassCastException here.
            JPanelImg panelImg = (JPanelImg)comp;
            for (Component imgComp: panelImg.pImagenes.getComponents()) {
                // Assumes every child of a row's pImagenes is a JPImg.
                final JPImg jpImg = (JPImg)imgComp;

                new FileDrop(null, imgComp, null, false, drop);

                // se agregan las funciones para editar, eliminar y ampliar las imágenes
                jpImg.lEdi.addMouseListener(new EditarMouseListener(this));
                jpImg.lDel.addMouseListener(new EliminarMouseListener(this));
                jpImg.lZoo.addMouseListener(new ZoomMouseListener(this));
                //se agrega el listener para el checkbox de seleccionada
                jpImg.chbSel.addPropertyChangeListener(new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                    }
                });
                jpImg.chbSel.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        // Swing has already flipped the checkbox before actionPerformed runs, so
                        // isSelected() is the state the user just asked for.
                        JCheckBox cb = (JCheckBox)e.getSource();
                        //si tiene permisos de seleccionar imagen predeterminada si se activa el checkbox de imagen preeterminada
                        if(LazyElement.tienePermiso("jalralio.seimagenes.PImagenes", "predeterminar")){
                            if(cb.isSelected()) {
                                // The checkbox sits two containers below its JPImg.
                                JPImg jpi = (JPImg)cb.getParent().getParent();
                                
                                if(jpi.getImagen() != null) {
                                    predeterminar(jpi);
                                } else {
                                    // An empty tile cannot be the default, so the click is undone.
                                    cb.setSelected(false);
                                }
                            } else {
                                // Unchecking never writes to any Imagen. The row is rebuilt from
                                // the article as stored, so the default the user tried to clear
                                // shows again.
                                JPImg jpi = (JPImg)cb.getParent().getParent();
                                // A JPImg sits two containers below its JPanelImg row.
                                JPanelImg jpl = (JPanelImg)jpi.getParent().getParent();

                                jpl.setArticuloAuxiliar(new ArticuloAuxiliar(articuloController.find(jpl.getArticuloAuxiliar().getArticulo().getArtId()), 1,
                                                ventaConfController.find(1).getDecimales()));
                            }
                        } else {
                            // Without the permission, flipping the box again restores the state it
                            // had before the click.
                            cb.setSelected(!cb.isSelected());
                        }
                    }
                });
                //se agregar el listener para recibir el evento click al seleccionar un jpimg
                jpImg.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // Clicking moves the focus to the tile, so focusGained makes it the
                        // selected tile.
                        super.mouseClicked(e);
                        //se hace el requestfocus el componente que recibe el evento click
                        ((JPImg) e.getSource()).requestFocus();
                    }
                });
                //se agrega el listener para cambiar el border del componente cuando recibe el focus
                jpImg.addFocusListener(new FocusListener() {
                    // The thicker blue border marks the selected tile, and the row is scrolled
                    // into view.
                    public void focusGained(FocusEvent e) {
                        //se le establece un nuevo border y el componente recibe el focus
                        ((JPImg) e.getSource()).setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(51, 102, 255)));
                        ((JPImg) e.getSource()).chbSel.setBorder(BorderFactory.createMatteBorder(0, 2, 2, 0, new Color(51, 102, 255)));
                        //con este método se le hace scroll al componente, para que se vea en todo momento que solo los componente completos se muestren en el
                        //jpagepanel
                        pImagenes.scrollRectToVisible(((JPImg)e.getSource()).getParent().getParent().getBounds());
                        // This runs on every focus gain, so jPImgSel always follows the focus,
                        // whether it moved by mouse or by Tab.
                        setJPImgSel((JPImg) e.getSource());
                    }

                    public void focusLost(FocusEvent e) {
                        //Se restablece el border original del componente al perder el focus
                        ((JPImg) e.getSource()).setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
                        ((JPImg) e.getSource()).chbSel.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, new Color(153, 153, 153)));
                        // Clearing the selection on focus loss keeps a tile without focus from
                        // staying the target of editar, eliminar, zoom or predeterminar.
                        setJPImgSel(null);
                    }
                });
            }
        }
        //se añade un listener que, cuando el focus pasa a un componente JPImg, imprime el cambio y le vuelve a requerir el focus
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // This is the application-wide focus manager, so the listener sees focus changes in every
        // window. The instanceof JPImg test restricts it to tiles.
        focusManager.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                if ("focusOwner".equals(prop) && e.getNewValue() instanceof JPImg) {
                    Component comp = (Component) e.getNewValue();
                    System.out.println(e.getNewValue().getClass());
                    System.out.println("Cambio de componente");
                    comp.requestFocus();
                }
            }
        });
    }

    /**
     * Constructor
     */
    public PImagenes() {
        // Must run first: init() reads tfBuscar and the JPanelImg rows that initComponents
        // creates. articuloController is already set by its field initializer, so JPagePanel gets
        // a non-null controller.
        initComponents();

        init();
    }

    /**
     * Editar la imagen seleccionada mostrando un Filtro para leer todos los formatos de la clase Imagen y un JFileChooser
     * para que el usuario seleccione un archivo
     */
    @Action
    public void editar() {
        if(jPImgSel == null) {
            JOptionPane.showMessageDialog(getMainFrame(), "Debes seleccionar una imagen de la galer\u00eda para modificarla.", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        } else {
            editar(jPImgSel);
        }
    }

    /**
     * Editar la imagen del componente <code>jpi</code> mostrando un Filtro para leer todos los formatos de la clase Imagen y un JFileChooser
     * para que el usuario seleccione un archivo
     * 
     * @param jpi componente JPImg que contiene el objeto Imagen a editar
     */
    public void editar(JPImg jpi) {
        // Works on both empty and filled tiles: an empty tile creates a new Imagen and a filled
        // one replaces its bytes.
        Imagen img = jpi.getImagen();
        JPanelImg jpl = (JPanelImg)jpi.getParent().getParent();
        Articulo art = articuloController.find(jpl.getArticuloAuxiliar().getArticulo().getArtId());

        // The chooser is created once and reused, so the filter is set only once and the chooser
        // keeps its state between calls.
        if (fc == null) {
            fc = new JFileChooser();
            fc.setMultiSelectionEnabled(false);
            String ext[] = {"PNG", "GIF", "JPG", "JPEG"};
            FileFilter filter = new ExtensionFileFilter("Im\u00e1genes PNG, GIF, JPG & JPEG", ext);
            fc.setFileFilter(filter);
        }
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                //variable del archivo de imagen
                File fFoto = fc.getSelectedFile();
                if (img == null) {
                    // The new image becomes the default only when the article has no images yet.
                    // The first image of an article is therefore always the default.
                    img = new Imagen(null, jalralio.sutil.Imagen.imageToArray(fFoto, 640), !(art.getImagenList().size() > 0));
                    img.setArticulo(art);
                    imagenController.crear(img);
                } else {
                    img.setImagen(jalralio.sutil.Imagen.imageToArray(fFoto, 640));
                    imagenController.editar(img);
                }
                // The article is read again after saving so the row shows the stored images.
                jpl.setArticuloAuxiliar(new ArticuloAuxiliar(articuloController.find(art.getArtId()), 1, ventaConfController.find(1).getDecimales()));

            } catch (Exception ex) {
                Logger.getLogger(PImagenes.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "Error al leer el archivo de imagen", "Mensaje", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Editar el componente <code>jpi</code> con la imagen <code>fFoto</code>
     *
     * @param jpi componente a editar
     * @param fFoto archivo de imagen a establecer
     */
    public void editar(JPImg jpi, File fFoto) {
        // Same steps as editar(JPImg) without the chooser. Drag and drop calls this with the
        // dropped file.
        Imagen img = jpi.getImagen();
        JPanelImg jpl = (JPanelImg)jpi.getParent().getParent();
        Articulo art = articuloController.find(jpl.getArticuloAuxiliar().getArticulo().getArtId());
        try {
            if (img == null) {
                img = new Imagen(null, jalralio.sutil.Imagen.imageToArray(fFoto, 640), !(art.getImagenList().size() > 0));
                img.setArticulo(art);
                imagenController.crear(img);
            } else {
                img.setImagen(jalralio.sutil.Imagen.imageToArray(fFoto, 640));
                imagenController.editar(img);
            }
            jpl.setArticuloAuxiliar(new ArticuloAuxiliar(articuloController.find(art.getArtId()), 1, ventaConfController.find(1).getDecimales()));

        } catch (Exception ex) {
            Logger.getLogger(PImagenes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Error al leer el archivo de imagen", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Elimina la imagen seleccionada
     */
    @Action
    public void eliminar() {
        if(jPImgSel == null) {
            JOptionPane.showMessageDialog(getMainFrame(), "Debes seleccionar una imagen de la galer\u00eda para eliminarla.", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        } else {
            eliminar(jPImgSel);
        }
    }

    /**
     * Eliminar la imagen del componente <code>jpi</code> seleccionado
     *
     * @param jpi componente que se eliminará
     */
    public void eliminar(JPImg jpi) {
        // For an empty tile nothing happens and no dialog is shown.
        Imagen img = jpi.getImagen();
        JPanelImg jpl = (JPanelImg)jpi.getParent().getParent();
        Articulo art = articuloController.find(jpl.getArticuloAuxiliar().getArticulo().getArtId());
        if (img != null) {
            if(JOptionPane.showConfirmDialog(getMainFrame(), "Est\u00e1s seguro de eliminar la imagen seleccionada?", "Mensaje", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                try {
                    // If the deleted image is the default, the first remaining image becomes the
                    // default first. An article with images is never left without a default; when
                    // the last image is deleted, no default is set.
                    if (img.getSeleccionada()) {
                        // The image is taken out of the article's list before picking get(0), so
                        // it cannot be chosen as its own replacement.
                        art.getImagenList().remove(img);
                        if (art.getImagenList().size() > 0) {
                            Imagen imgSel = art.getImagenList().get(0);
                            imgSel.setSeleccionada(true);
                            imagenController.editar(imgSel);
                        }
                    }
                    imagenController.removeDetached(img);
                    // The row is rebuilt from the article re-read after the delete.
                    jpl.setArticuloAuxiliar(new ArticuloAuxiliar(articuloController.find(art.getArtId()), 1, ventaConfController.find(1).getDecimales()));
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(getMainFrame(), "Error al eliminar la imagen", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                    Logger.getLogger(PImagenes.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Actualizar la paginación de lista de artículos, para volver a obtener las imágenes de la base de datos
     */
    @Action
    public void recargar() {
        // The rows are refilled by propertyChange when the controller reports a new
        // listaElementos.
        articuloController.actualizarResultados();
    }

    /**
     * Mostrar la imagen seleccionado a tamaño completo, en un JDialog
     */
    @Action
    public void zoom() {
        if(jPImgSel == null) {
            JOptionPane.showMessageDialog(getMainFrame(), "Debes seleccionar una imagen de la galer\u00eda para verla en tama\u00f1o original.", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        } else {
            zoom(jPImgSel);
        }
    }

    /**
     * Mostrar la imagen del componente <code>jpi</code> a tamaño completo, en un JDialog
     */
    public void zoom(JPImg jpi) {
        // Empty tiles are ignored. The dialog is created on first use and reused afterwards.
        if(jpi.getImagen() != null) {
            if (dImg == null) {
                dImg = new DImagen(getMainFrame(), true);
            }
            dImg.abrir(jpi.getImagen().getImagen());
        }
    }

    /**
     * Establecer la imagen seleccionada como imagen predeterminada, removiendo la propiedad seleccionado a la imagen
     * seleccionada anteriormente como predeterminada.
     */
    @Action
    public void predeterminar() {
        if(jPImgSel == null) {
            JOptionPane.showMessageDialog(getMainFrame(), "Debes seleccionar una imagen de la galer\u00eda para establecerla como predeterminada.", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        } else {
            predeterminar(jPImgSel);
        }
    }

    /**
     * Poner el jpimg <code>jpi</code> como predeterminado, se remueve el valor seleccionado del jpimg anteriormente
     * seleccionado.
     *
     * @param jpi componente predeterminado
     */
    public void predeterminar(JPImg jpi) {
        // An empty tile is ignored. Errors are logged and shown in a message.
        Imagen img = jpi.getImagen();
        JPanelImg jpl = (JPanelImg)jpi.getParent().getParent();

        Articulo art = articuloController.find(jpl.getArticuloAuxiliar().getArticulo().getArtId());
        try {
            if (img != null) {
                //se busca entre los componentes jpimg del jpanelimg la imagen predeterminada anterior y se establece su campo seleccionado a false
                JPanel pImg = jpl.pImagenes;
                // Only this row's tiles are searched. The loop stops at the first default it
                // finds, assuming an article has at most one.
                for (Component com : pImg.getComponents()) {
                    Imagen imgSel = ((JPImg)com).getImagen();
                    if (imgSel != null && imgSel.getSeleccionada()) {
                        imgSel.setSeleccionada(false);
                        imagenController.editar(imgSel);
                        break;
                    }
                }
                //se establece la nueva imagen seleccionado a true
                img.setSeleccionada(true);
                imagenController.editar(img);
                jpl.setArticuloAuxiliar(new ArticuloAuxiliar(articuloController.find(art.getArtId()), 1, ventaConfController.find(1).getDecimales()));
            }
        } catch (Exception ex) {
            Logger.getLogger(PImagenes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(getMainFrame(), "Error al establecer la imagen predeterminada", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
    }

    private DExportar dExportar;

    /**
     * Mostrar la pantalla de exportar imágenes.
     */
    @Action
    public void exportarImagenes() {
        // Created once, tied to the controller that exists at that moment.
        if(dExportar == null) {
            dExportar = new DExportar(getMainFrame(), true, articuloController);
        }
        dExportar.open();
    }

    private DImportar dImportar;

    /**
     * Mostrar la pantalla de importar imágenes y actualizar después los resultados.
     */
    @Action
    public void importarImagenes() {
        if(dImportar == null) {
            dImportar = new DImportar(getMainFrame(), true, articuloController, imagenController);
        }
        dImportar.open();
        // Runs after open() returns, so the page picks up any images the import added.
        articuloController.actualizarResultados();
    }

    /**
     * imagenController Objeto que accede a la persistencia de Imagen
     */
    private ImagenController imagenController = new ImagenController();

    /**
     * fc objeto JFileChooser para seleccionar el archivo de imagen, se conserva como atributo de la clase entre llamadas
     */
    private JFileChooser fc;

    private DImagen dImg;

    /**
     * La navegación por paginas está a cargo del controller, desde aquí solo se establece el controller que se usará
     * para obtener las imágenes
     *
     * @return controller de Paginado
     */
    public Paginado getPaginado() {
        // The pager and the page contents share this controller.
        return articuloController;
    }

    /**
     * Este método se llama desde el constructor para
     * inicializar el formulario.
     * WARNING: NO modificar este código. El contenido de este método es
     * generado siempre por el Editor de Formularios.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        bgGrupo1 = new javax.swing.ButtonGroup();
        pBar = new javax.swing.JPanel();
        lBuscar = new javax.swing.JLabel();
        tfBuscar = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        pImagenes = new javax.swing.JPanel();
        jPanelImg1 = new jalralio.smodulos.comp.JPanelImg();
        jPanelImg2 = new jalralio.smodulos.comp.JPanelImg();
        jPanelImg3 = new jalralio.smodulos.comp.JPanelImg();
        jPanelImg4 = new jalralio.smodulos.comp.JPanelImg();
        jPanelImg5 = new jalralio.smodulos.comp.JPanelImg();
        jPanel2 = new javax.swing.JPanel();
        // Uses the field-initialized articuloController, which is why that field must not be null
        // before initComponents runs.
        jPagePanel1 = new jalralio.smodulos.comp.JPagePanel(articuloController, new JComponent[]{jScrollPane1});

        setOpaque(false);

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pBar.setOpaque(false);

        lBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        lBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seimagenes/resources/search16.png"))); // NOI18N
        lBuscar.setText("Buscar:");

        tfBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        // text_ON_ACTION_OR_FOCUS_LOST writes the search text to the controller only on Enter or
        // when the field loses focus, not on every keystroke.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${articuloController.busqueda}"), tfBuscar, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        bindingGroup.addBinding(binding);
        tfBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfBuscarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pBarLayout = new javax.swing.GroupLayout(pBar);
        pBar.setLayout(pBarLayout);
        pBarLayout.setHorizontalGroup(
            pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lBuscar)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfBuscar)
                .addGap(12, 12, 12))
        );
        pBarLayout.setVerticalGroup(
            pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pBarLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lBuscar)
                    .addComponent(tfBuscar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);

        pImagenes.setBorder(null);
        pImagenes.setLayout(new javax.swing.BoxLayout(pImagenes, javax.swing.BoxLayout.Y_AXIS));

        jPanelImg1.setFocusCycleRoot(true);
        // Each row is capped at 148 px high so the Y_AXIS BoxLayout does not stretch rows to fill
        // a tall viewport.
        jPanelImg1.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 148));
        pImagenes.add(jPanelImg1);

        jPanelImg2.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 148));
        pImagenes.add(jPanelImg2);

        jPanelImg3.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 148));
        pImagenes.add(jPanelImg3);

        jPanelImg4.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 148));
        pImagenes.add(jPanelImg4);

        jPanelImg5.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 148));
        pImagenes.add(jPanelImg5);

        jScrollPane1.setViewportView(pImagenes);

        jPanel2.setBackground(new java.awt.Color(235, 235, 235));
        jPanel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel2.setOpaque(false);
        jPanel2.add(jPagePanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 708, Short.MAX_VALUE)
                            .addComponent(pBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(1, 1, 1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    private void tfBuscarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfBuscarActionPerformed

    }//GEN-LAST:event_tfBuscarActionPerformed

    /**
     * Requerir el focus al textfield de buscar cuando la pestaña fue seleccionada
     */
    public void recuperarFocus() {
        tfBuscar.requestFocus();
    }

    /**
     * Actualizar la paginación de artículos cada vez que se seleccionó esta pestaña,
     */
    public void onSelected() {
        articuloController.actualizarResultados();
    }

    /**
     * Establecer el EntityManagerFactory de todos los controllers locales
     *
     * @param emf EntityManagerFactory
     */
    public void initEntityManagerFactory(javax.persistence.EntityManagerFactory emf) {
        imagenController.setEntityManagerFactory(emf);
        articuloController.setEntityManagerFactory(emf);
        // A page size of 5 matches the five JPanelImg rows. Any articles past the fifth in a page
        // would have no row and would never be shown.
        articuloController.setTamPag(5);
        ventaConfController.setEntityManagerFactory(emf);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup bgGrupo1;
    private javax.swing.JScrollPane jScrollPane1;
    private jalralio.smodulos.comp.JPagePanel jPagePanel1;
    private javax.swing.JPanel jPanel2;
    private jalralio.smodulos.comp.JPanelImg jPanelImg1;
    private jalralio.smodulos.comp.JPanelImg jPanelImg2;
    private jalralio.smodulos.comp.JPanelImg jPanelImg3;
    private jalralio.smodulos.comp.JPanelImg jPanelImg4;
    private jalralio.smodulos.comp.JPanelImg jPanelImg5;
    private javax.swing.JLabel lBuscar;
    private javax.swing.JPanel pBar;
    private javax.swing.JPanel pImagenes;
    private javax.swing.JTextField tfBuscar;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

    /**
     * Atrapar el evento cuando la lista de artículos cambió.
     * Se agregan uno por uno en los componentes setándoles el artículo nuevo.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Row i shows article i of the page. Rows with no article are hidden, so an empty page
        // hides all five rows.
        if(evt.getPropertyName().equals("listaElementos")) {
            List<ArticuloAuxiliar> lArt = new ArrayList<ArticuloAuxiliar>();
            // The controller's list is copied, and only the copy is read while the rows are
            // filled.
            lArt.addAll(articuloController.getListaElementos());
            for (int i = 0; i < pImagenes.getComponentCount(); i++) {
                if (i < lArt.size()) {
                    pImagenes.getComponent(i).setVisible(true);
                    ((JPanelImg) pImagenes.getComponent(i)).setArticuloAuxiliar(lArt.get(i));
                } else {
                    pImagenes.getComponent(i).setVisible(false);
                }
            }
            // Each new page starts scrolled to the top.
            jScrollPane1.getVerticalScrollBar().setValue(jScrollPane1.getVerticalScrollBar().getMinimum());
        }
    }
}
