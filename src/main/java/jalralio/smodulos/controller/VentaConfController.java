package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.VentaConf;

/**
 * Acceso a la configuración de venta.
 */
public class VentaConfController extends AbstractController<VentaConf> {

    public VentaConfController() {
        super(VentaConf.class);
    }
}
