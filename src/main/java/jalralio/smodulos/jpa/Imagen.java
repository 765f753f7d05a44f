/*
 * JPA entity for one image of an article: the encoded bytes in a large-object column, a flag that
 * marks it as the article's default, and a many-to-one link to Articulo through the artId column.
 * The id is generated by the database, so a new image carries a null id until it is persisted.
 * Equality and hash code depend only on that id.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Imagen de un artículo; la seleccionada es la predeterminada del artículo.
 */
@Entity
@Table(name = "Imagen")
public class Imagen implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "imgId")
    private Integer imgId;
    /**
     * The array is stored and returned as is by the constructor, getter and setter, so the caller
     * and the entity share it.
     */
    @Lob
    @Column(name = "imagen")
    private byte[] imagen;
    @Column(name = "seleccionada")
    private boolean seleccionada;
    @ManyToOne
    @JoinColumn(name = "artId")
    private Articulo articulo;

    public Imagen() {
    }

    /**
     * New images pass a null imgId and get their id on persist; the article is not set here, so
     * setArticulo must be called before saving.
     */
    public Imagen(Integer imgId, byte[] imagen, boolean seleccionada) {
        this.imgId = imgId;
        this.imagen = imagen;
        this.seleccionada = seleccionada;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public boolean getSeleccionada() {
        return seleccionada;
    }

    public void setSeleccionada(boolean seleccionada) {
        this.seleccionada = seleccionada;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    @Override
    public int hashCode() {
        // Every image without an id hashes to 0, and its hash changes once persist assigns the id.
        return imgId != null ? imgId.hashCode() : 0;
    }

    /**
     * Dos imágenes son iguales cuando tienen el mismo id, aunque vengan de lecturas distintas.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Imagen)) {
            return false;
        }
        Imagen other = (Imagen) object;
        // With a null id an image equals only itself (through the identity check above); two
        // unsaved images are never equal to each other.
        return imgId != null && imgId.equals(other.imgId);
    }
}
