package jalralio.seimagenes.meta;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the img_meta_<n>.xml packs written by createObjectXML and read by unPackXML; articles
 * sit inside listArticulo as articuloMeta elements.
 */
@XmlRootElement(name = "MetaList")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetaList {

    @XmlElementWrapper(name = "listArticulo")
    @XmlElement(name = "articuloMeta")
    private List<ArticuloMeta> listArticulo;

    public MetaList() {
    }

    public MetaList(List<ArticuloMeta> listArticulo) {
        this.listArticulo = listArticulo;
    }

    public List<ArticuloMeta> getListArticulo() {
        return listArticulo;
    }

    public void setListArticulo(List<ArticuloMeta> listArticulo) {
        this.listArticulo = listArticulo;
    }
}
