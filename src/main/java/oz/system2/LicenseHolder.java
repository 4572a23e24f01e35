package oz.system2;

public class LicenseHolder
{
    /**
     * Holds the most recently parsed license; each successful parse replaces it.
     */
    private static License license;

    public LicenseHolder()
    {        
    }

    /**
     * @ method public static void setLicense(License license)
     * 라이센스를 설정하는 메쏘드 이다.
     * @param license
     */
    public static void setLicense(License license)
    {
        LicenseHolder.license = license;
    }

}
