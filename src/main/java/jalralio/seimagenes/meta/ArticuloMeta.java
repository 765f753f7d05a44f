/*
 * JAXB model of one article: its key and the images attached to it, mapped through the fields
 * rather than the accessors. MetaList carries these as articuloMeta elements, and each image is an
 * ImageMeta.
 */
package jalralio.seimagenes.meta;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Modelo para marshall/unmarshall cada producto con imagenes con metadata.
 *
 */
@XmlRootElement(name = "ArticuloMeta")
@XmlAccessorType(XmlAccessType.FIELD)
public class ArticuloMeta {

    @XmlElement(name = "claveArt")
    private String claveArt;
    /**
     * Written as a listImages element holding one imageMeta child per entry; JAXB leaves the
     * wrapper out when the list is null.
     */
    @XmlElementWrapper(name = "listImages")
    @XmlElement(name = "imageMeta")
    private List<ImageMeta> listImages;

    public ArticuloMeta() {
    }

    public ArticuloMeta(String claveArt, List<ImageMeta> listImages) {
        this.claveArt = claveArt;
        this.listImages = listImages;
    }

    public String getClaveArt() {
        return claveArt;
    }

    public void setClaveArt(String claveArt) {
        this.claveArt = claveArt;
    }

    public List<ImageMeta> getListImages() {
        return listImages;
    }

    public void setListImages(List<ImageMeta> listImages) {
        this.listImages = listImages;
    }
}
