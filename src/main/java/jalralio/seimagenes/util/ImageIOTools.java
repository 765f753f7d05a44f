package jalralio.seimagenes.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import jalralio.seimagenes.meta.MetaList;
import jalralio.seimagenes.meta.MetaResources;

/**
 * Static helpers for pack files: zipping, JAXB reading and writing, Base64 and MD5.
 */
public class ImageIOTools {

    /**
     * Permite obtener el tamaño del archivo a publicar
     *
     * @param filepath
     * @return
     */
    public static long getFileLenght(String filepath) {
        // A missing path yields 0, the same as an empty file, so callers cannot tell the two
        // apart.
        File f = new File(filepath);
        if (f.exists()) {
            return f.length();
        }
        return 0;
    }

    /**
     * Permite obtener el nombre del archivo, leyendo el path
     *
     * @param filepath
     * @return
     */
    public static String getFileName(String filepath) {
        // Returns null when the path does not exist, even though the name could be taken from the
        // path alone.
        File f = new File(filepath);
        if (f.exists()) {
            return f.getName();
        }
        return null;
    }

    /**
     * Comprime el archivo en formato zip
     *
     * @param packNum
     * @param file
     * @param basePath
     * @return
     */
    public static String ZipIt(int packNum, String file, String basePath) {

        try {
            byte[] buffer = new byte[2048];
            // For example, packNum 3 gives basePath/xml_3.zip; an existing file of that name is
            // overwritten.
            String path = basePath + File.separator + "xml_" + packNum + ".zip";
            FileOutputStream fos = new FileOutputStream(path);
            ZipOutputStream zos = new ZipOutputStream(fos);
            // One fixed entry name, and unZipIt extracts only the first entry, so each archive
            // carries exactly one file.
            ZipEntry ze = new ZipEntry("img_meta");
            zos.setLevel(ZipOutputStream.DEFLATED);
            zos.putNextEntry(ze);

            FileInputStream in = new FileInputStream(file);
            int len;
            while ((len = in.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }

            in.close();
            zos.closeEntry();
            //remember close it
            zos.close();
            // The source file is deleted only after the zip is closed; any IOException skips the
            // deletion and returns null.
            File f = new File(file);
            f.delete();
            return path;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Descompreme un archivo en formato zip
     *
     * @param path
     * @param basepath
     * @return
     */
    public static String unZipIt(String path, String basepath) {
        File f = new File(path);
        // Extracts only the first entry and returns its absolute path, or null when the archive is
        // empty or an IOException occurs.
        byte[] buffer = new byte[1024];
        try {
            ZipInputStream zis = new ZipInputStream(new FileInputStream(f));
            ZipEntry ze = zis.getNextEntry();
            if (ze != null) {
                String fileName = ze.getName();
                File newFile = new File(basepath + File.separator + fileName);
                // Canonical paths resolve .. and links, so an entry such as ../x is rejected. The
                // trailing separator stops a sibling folder like base2 from matching the prefix
                // base.
                String baseDir = new File(basepath + File.separator).getCanonicalPath();
                if (!baseDir.endsWith(File.separator)) {
                    baseDir += File.separator;
                }
                if (!newFile.getCanonicalPath().startsWith(baseDir)) {
                    zis.close();
                    throw new IOException("Entrada fuera del directorio de destino: " + fileName);
                }
                // An existing file with the entry's name is overwritten.
                FileOutputStream fos = new FileOutputStream(newFile);
                int len;
                while ((len = zis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }

                fos.close();
                ze = zis.getNextEntry();
                zis.close();
                return newFile.getAbsolutePath();
            }
            zis.closeEntry();
            zis.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Desempaqueta un fichero XML para convertirlo en una lista de objetos
     * relacionados con el recurso del servidor
     *
     * @param pathFile
     * @return
     * @throws JAXBException
     * @throws FileNotFoundException
     */
    public static MetaResources unMarshall(String pathFile) throws JAXBException, FileNotFoundException {

        // An XMLStreamException from opening the reader is rewrapped, so callers only see
        // JAXBException or FileNotFoundException.
        JAXBContext context = JAXBContext.newInstance(MetaResources.class);
        Unmarshaller unMarshaller = context.createUnmarshaller();
        try {
            MetaResources param = (MetaResources) unMarshaller.unmarshal(createSafeReader(pathFile));
            return param;
        } catch (XMLStreamException ex) {
            throw new JAXBException(ex);
        }
    }

    /**
     * Desempqueta un fichero XML que contiene la metadata del articulo e imagen
     * codificada en base64 para su tansferencia
     *
     * @param pathFile
     * @return
     */
    public static MetaList unPackXML(String pathFile) {

        // Every failure is printed and collapses to null, unlike unMarshall, which throws.
        try {
            JAXBContext context = JAXBContext.newInstance(MetaList.class);
            Unmarshaller unMarshaller = context.createUnmarshaller();
            MetaList param = (MetaList) unMarshaller.unmarshal(createSafeReader(pathFile));
            return param;
        } catch (JAXBException ex) {
            ex.printStackTrace();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (XMLStreamException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Abre el fichero XML sin DTD ni entidades externas
     */
    private static javax.xml.stream.XMLStreamReader createSafeReader(String pathFile)
            throws FileNotFoundException, XMLStreamException {
        // With DTDs and external entities off, parsing a pack file cannot pull in other files or
        // URLs; both readers go through here. The file is read whole and closed here, because
        // closing an XMLStreamReader leaves its stream open.
        XMLInputFactory xif = XMLInputFactory.newFactory();
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        try (FileInputStream in = new FileInputStream(pathFile)) {
            return xif.createXMLStreamReader(new ByteArrayInputStream(in.readAllBytes()));
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (IOException ex) {
            throw new XMLStreamException(ex);
        }
    }

    /**
     * Decodifica un String que contiene el archvio a su formato original,
     * escribiendolo en el File Indicado
     *
     * @param encodedInputStr la entrada en string
     * @param outputFileName el file de salida
     * @throws java.io.IOException cuando ocurre error en el reader
     */
    private void decodeStringToFile(String encodedInputStr,
            String outputFileName) throws IOException {
        // The output file is created or truncated before decoding starts, so a failure leaves a
        // partial file behind.
        BufferedReader in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedReader(new StringReader(encodedInputStr));
            out = new BufferedOutputStream(new FileOutputStream(outputFileName));
            decodeStream(in, out);
            out.flush();
        } finally {
            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Decodifica un String a bytes
     *
     * @param encodedInputStr string de entrada
     * @return un arreglo de bytes
     * @throws IOException cuando ocurre error de entrada
     */
    public static byte[] decodeStringToByte(String encodedInputStr)
            throws IOException {
        BufferedReader in = new BufferedReader(new StringReader(encodedInputStr));
        // Only the first line is decoded and anything after a line break is ignored; input with no
        // line at all yields null.
        String s = in.readLine();
        if (s == null) {
            return null;
        }

        byte[] buf = Base64.decodeBase64(s);

        return buf;
    }

    /**
     * Permite escribir en el {@code OutputStream} el buffer generado de la
     * entrada en base64
     *
     * @param in El Reader
     * @param out El OutputStream
     * @throws IOException Thrown cuando ocurre error en la impresin del buffer
     */
    private void decodeStream(BufferedReader in, OutputStream out)
            throws IOException {
        String s;

        // Each line is decoded on its own, so every line must hold whole 4-character groups, as
        // 76-character MIME lines do.
        while ((s = in.readLine()) != null) {
            byte[] buf = Base64.decodeBase64(s);
            out.write(buf);
        }
    }

    /**
     * Obtiene el codigo md5 correspondiente para el archivo indicado
     *
     * @param pathfile
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static String getCheckSum(String pathfile) throws FileNotFoundException, IOException {

        FileInputStream fis = new FileInputStream(new File(pathfile));
        // md5Hex returns 32 lowercase hex characters.
        String md5 = DigestUtils.md5Hex(fis);
        fis.close();

        return md5;
    }

    /**
     * Construye la URL para obtener el archivo segun el host agregado
     *
     * @param filename
     * @param baseUrl
     * @return
     * @throws IOException
     * @throws InterruptedException
     */
    public static String getLink(String filename, String baseUrl) throws IOException, InterruptedException {

        // An empty baseUrl returns null, while a null one throws NullPointerException.
        if (baseUrl.isEmpty()) {
            return null;
        }

        // A slash is added only if missing; for example, base img with file a.zip gives img/a.zip.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl + filename;
    }

    /**
     * Determina si el servicio de mis documentos se encuentra activo
     *
     * @return
     * @throws IOException
     */
    public static boolean isActiveService() throws IOException {
        return false;
    }

    /**
     * The XML is built fully in memory before resources.xml is opened, so a marshalling failure
     * leaves any existing file untouched.
     */
    public static void createResourcesFile(MetaResources resources, String basepath) throws JAXBException, IOException {

        JAXBContext context = JAXBContext.newInstance(MetaResources.class);
        StringWriter xmlWriter = new StringWriter();
        Marshaller marshaller = context.createMarshaller();
        marshaller.marshal(resources, xmlWriter);

        File file = new File(basepath + File.separator + "resources.xml");
        FileWriter fw = new FileWriter(file, StandardCharsets.UTF_8);
        fw.append(xmlWriter.toString());
        fw.close();

    }

    /**
     * Genera el fichero XML de la lista de objetos indicada, dentro del paquete
     * con nombre indicado.
     *
     * @param packNum
     * @param metaList
     * @param basepath
     * @return
     */
    public static String createObjectXML(int packNum, MetaList metaList, String basepath) {
        // Failures are logged and return null instead of being thrown.
        try {
            JAXBContext context = JAXBContext.newInstance(MetaList.class);
            StringWriter xmlWriter = new StringWriter();
            Marshaller marshaller = context.createMarshaller();
            marshaller.marshal(metaList, xmlWriter);

            // For example, packNum 3 gives basepath/img_meta_3.xml; an existing file is replaced.
            File file = new File(basepath + File.separator + "img_meta_" + packNum + ".xml");
            FileWriter fw = new FileWriter(file, StandardCharsets.UTF_8);
            fw.append(xmlWriter.toString());
            fw.close();
            return file.getAbsolutePath();
        } catch (JAXBException ex) {
            Logger.getLogger(ImageIOTools.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ImageIOTools.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Carga los archivos contenidos en la carpeta indicada, listandolos para
     * que puedan ser publicados
     *
     * @param folderpath
     * @return
     */
    public static List<File> cargarArchivos(String folderpath) {

        File f = new File(folderpath);
        // Returns null, not an empty list, when the folder is missing or is not a directory.
        if (f.exists() && f.isDirectory()) {
            List<File> archivos = new ArrayList<File>();
            String[] files = f.list();
            for (String s : files) {
                // Any name containing .zip is kept, for example a.zip.bak as well as xml_1.zip;
                // the order is whatever File.list returns.
                if (s.contains(".zip")) {
                    archivos.add(new File(folderpath + File.separator + s));
                }
            }
            return archivos;
        }
        return null;
    }

    /**
     * Permite obtener el arreglo de bytes en base64
     *
     * @param bytes
     * @return
     * @throws IOException
     */
    public static String encodeFileToBase64Binary(byte[] bytes) throws IOException {
        // Uses the standard alphabet with no line breaks, so the output fits decodeStringToByte,
        // which reads a single line.
        byte[] encoded = Base64.encodeBase64(bytes);
        String encodedString = new String(encoded);

        return encodedString;
    }
}
