/*
 * Holds parser configuration and exposes only factoryName, whose default SYSTEM_DEFAULT makes
 * DocumentBuilders use the platform factory.
 */
package oz.system2;

public final class ParserSettings
{
    private int limit;
    private String vendor;
    private String factoryName;
    private String parserType;

    public ParserSettings()
    {
        limit = 10;
        vendor = "SUN";
        factoryName = "SYSTEM_DEFAULT";
        parserType = "XERCES";
    }

    public String getFactoryName()
    {
        return factoryName;
    }
}
