package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Configuración de venta de la tienda; la galería lee los decimales de los precios.
 */
@Entity
@Table(name = "VentaConf")
public class VentaConf implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "id")
    private Integer id;
    @Column(name = "decimales")
    private int decimales;

    public int getDecimales() {
        return decimales;
    }
}
