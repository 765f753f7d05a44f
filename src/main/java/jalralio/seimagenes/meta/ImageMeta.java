/*
 * JAXB model of one image of an article: the article key, the image content as base64 text, and
 * whether this image is the selected one. Field access means the XML follows the annotated fields,
 * not the getters.
 */
package jalralio.seimagenes.meta;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Modelo para marshall/unmarshall para archivo que contiene la informacion y la
imagen en base64
 *
 */
@XmlRootElement(name = "ImageMeta")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImageMeta {

    @XmlElement(name = "claveArt")
    private String claveArt;
    @XmlElement(name = "base64")
    private String base64;

    /**
     * A primitive, so an unmarshalled element without seleccionada reads as false.
     */
    @XmlElement(name = "seleccionada")
    private boolean seleccionada;

    /**
     * JAXB needs this no-argument constructor to build instances while unmarshalling.
     */
    public ImageMeta() {
    }

    public ImageMeta(String claveArt, String base64, boolean seleccionada) {
        this.claveArt = claveArt;
        this.base64 = base64;
        this.seleccionada = seleccionada;
    }

    public boolean isSeleccionada() {
        return seleccionada;
    }

    public void setSeleccionada(boolean seleccionada) {
        this.seleccionada = seleccionada;
    }

    public String getClaveArt() {
        return claveArt;
    }

    public void setClaveArt(String claveArt) {
        this.claveArt = claveArt;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
