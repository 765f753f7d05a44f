package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * Artículo de la tienda, con sus imágenes en el orden en que se guardaron.
 */
@Entity
@Table(name = "Articulo")
public class Articulo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "artId")
    private Integer artId;
    @Column(name = "clave")
    private String clave;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "precio")
    private BigDecimal precio;
    /**
     * Se lee junto con el artículo, para que la galería muestre sus imágenes fuera de la sesión.
     */
    @OneToMany(mappedBy = "articulo", fetch = FetchType.EAGER)
    @OrderBy("imgId")
    private List<Imagen> imagenList;

    public Integer getArtId() {
        return artId;
    }

    public String getClave() {
        return clave;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public List<Imagen> getImagenList() {
        return imagenList;
    }
}
