/*
 * Creates DOM parsers for the license XML: newDocumentBuilder gets a factory from
 * newDocumentBuilderFactory, turns off validation and namespace handling, and returns a builder,
 * or null on any failure. The factory class comes from the ParserSettings instance created in the
 * static initializer; the value SYSTEM_DEFAULT selects the platform factory, and any other value
 * is loaded by class name.
 */
package oz.system2;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * @ class public DocumentBuilders 
 * DOM 파서를 열기위한 클래스 이다. 
 */
public class DocumentBuilders
{
    private static ParserSettings parserConfig;

    public DocumentBuilders()
    {
    }

    /**
     * @ method public static DocumentBuilder newDocumentBuilder()
     * DocumentBuilder 객체 반환 
     * @return Document 빌더 객체
     */
    public static DocumentBuilder newDocumentBuilder()
    {
        try
        {
	        DocumentBuilderFactory documentbuilderfactory = newDocumentBuilderFactory();
	        
	        documentbuilderfactory.setValidating(false);
	        documentbuilderfactory.setNamespaceAware(false);
	        return documentbuilderfactory.newDocumentBuilder();
        }
        catch(Exception exception)
        {
            // Also reached when the factory is null, since calling setValidating on it throws;
            // callers must handle a null builder.
            return null;
        }
    }

    /**
     * @ method public static DocumentBuilderFactory newDocumentBuilderFactory()
     * DocumentBuilderFactory 객체 반환 
     * @return DocumentBuilder.Factory
     */
    public static DocumentBuilderFactory newDocumentBuilderFactory()
    {
        String s = parserConfig.getFactoryName();

        if(s.equalsIgnoreCase("SYSTEM_DEFAULT"))
            return DocumentBuilderFactory.newInstance();
        
        DocumentBuilderFactory documentbuilderfactory = null;
        
        try
        {
            // The named class must be a DocumentBuilderFactory subclass with a public no-arg
            // constructor, otherwise null is returned.
            documentbuilderfactory = (DocumentBuilderFactory)Class.forName(s).newInstance();
        }
        catch(Exception exception)
        {
        	exception.printStackTrace();
            documentbuilderfactory = null;
        }

        return documentbuilderfactory;
    }

    static 
    {
        parserConfig = new ParserSettings();
    }
}
