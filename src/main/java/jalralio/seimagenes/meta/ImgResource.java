/*
 * JAXB model of one published file: its name, size in bytes, checksum and download URL.
 * MetaResources carries a list of these, and ResourceComparator orders them by size. ImageIOTools
 * has helpers that yield each value: getFileName, getFileLenght (0 for a missing file),
 * getCheckSum (MD5 hex) and getLink.
 */
package jalralio.seimagenes.meta;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Generate metadata for transfer image attributes through XML metadata
 * information
 *
 */
@XmlRootElement(name = "ImgResource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImgResource {

    @XmlElement(name = "name")
    private String name;
    /**
     * The element keeps this spelling; renaming it breaks reading XML written with it.
     */
    @XmlElement(name = "lenght")
    private long lenght;
    @XmlElement(name = "checksum")
    private String checksum;

    public ImgResource() {
    }

    @XmlElement(name = "url")
    private String url;

    public ImgResource(String name, long lenght, String checksum, String url) {
        this.name = name;
        this.lenght = lenght;
        this.checksum = checksum;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accessor names differ from the url element; with field access, renaming them leaves the XML
     * unchanged.
     */
    public String getUrlFile() {
        return url;
    }

    public void setUrlFile(String urlFile) {
        this.url = urlFile;
    }

    public long getLenght() {
        return lenght;
    }

    public void setLenght(long lenght) {
        this.lenght = lenght;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
