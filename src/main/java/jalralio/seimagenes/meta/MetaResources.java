/*
 * JAXB root for the list of published files: ImageIOTools.createResourcesFile writes it to
 * resources.xml and unMarshall reads it back.
 */
package jalralio.seimagenes.meta;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "MetaResources")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetaResources {

    /**
     * Serialized as a resources element with one imgResource child per entry, in list order.
     */
    @XmlElementWrapper(name = "resources")
    @XmlElement(name = "imgResource")
    private List<ImgResource> resources;

    public MetaResources() {
    }

    public MetaResources(List<ImgResource> resources) {
        this.resources = resources;
    }

    public List<ImgResource> getResources() {
        return resources;
    }

    public void setResources(List<ImgResource> resources) {
        this.resources = resources;
    }
}
