/*
 * Reads the license XML into a License: parse2 builds a DOM with DocumentBuilders and hands it to
 * buildLicense, turning every parse or I/O failure into null. buildLicense scans the direct
 * children of an OZ-LICENSE root element. It collects the attributes of the element whose name
 * starts with the product as entries, and passes each NAME/VALUE pair under CERTIFICATE-CHAIN to
 * CertificateChain.setCertificate. This fills the certificate slots that signature checking reads
 * later, and a found license is also stored in LicenseHolder.
 */
package oz.system2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class LicenseXmlParser
{
    /**
     * @ method public License parse2(InputStream is, String product, String version)
	 * XML을 파싱에서 라이센스 데이터를 구축하는 역활을 한다.
     * 
     * @param is
     * @param product
     * @param version
     * @return 라이센스
     */
    public License parse2(InputStream is, String product, String version)
    {
    	try
        {
	        // A null builder makes the parse call throw NullPointerException, which the last catch
	        // turns into null.
	        DocumentBuilder documentbuilder = DocumentBuilders.newDocumentBuilder();
	        Document document = documentbuilder.parse(is);
	        License l = buildLicense(document, product, version);
	        return l;
        }
        catch (IOException e)
        {
            return null;
        }
        catch(SAXException saxexception)
        {
            return null;
        }
        catch(Exception e)
        {
        	e.printStackTrace();
            return null;
        }
    }


    /**
     * @ method private License buildLicense(Document document,
                                   String product, String version)
	 * XML생성에서 라이센스 데이터를 구축하는 역활한다.
     * @param document
     * @param product
     * @param version
     * @return
     */
    private License buildLicense(Document document, String product,
                                        String version)
    {
    	License l = null;
        Node node = document.getDocumentElement();
        String s = node.getNodeName();
       
        if(s == null)
            return null;
        if(!s.equals("OZ-LICENSE"))
            return null;
        Hashtable hashtable = new Hashtable();
        NodeList nodeList = node.getChildNodes();
        int nodeSize = nodeList.getLength();
        
        for(int i = 0; i < nodeSize; i++)
        {
            node = nodeList.item(i);
            
            // Prefix match: with product OZ-VIEWER-ANDROID, an element named OZ-VIEWER-ANDROID-X
            // also matches; if several match, the last one wins, and its License carries the
            // requested product name, not the element name.
            if (node.getNodeName().startsWith(product))
            {
                l = new License(product);
                NamedNodeMap map = node.getAttributes();
                
                for(int m = 0; m < map.getLength(); m++)
                {
                    Node temp_node = map.item(m);
                    l.addEntry(temp_node.getNodeName(), temp_node.getNodeValue());
                }
                
                hashtable.put(product, l);
            }
            else if ("CERTIFICATE-CHAIN".equals(node.getNodeName()))
            {
                NodeList nodes = node.getChildNodes();
                
                for (int m = 0; m < nodes.getLength(); m++)
                {
                    // Skips whitespace text and other non-element children of the chain element.
                    if (nodes.item(m) instanceof Element)
                    {
                        Element elem = (Element)nodes.item(m);
                        CertificateChain.setCertificate(elem.getAttribute("NAME"), elem.getAttribute("VALUE"));
                    }
                }
            }
        }

        // Certificate slots may already have been set even when no product element matched and
        // null is returned.
        if(l == null)
            return null;
        else
        {        
            LicenseHolder.setLicense(l);
        }

        return l;
    }
}
