package oz.system2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class License
{
    private String product;
    private Vector entries;
    private static String[] requiredKeys =
    {
        "OS-NAME", "IP", "EXPIRE-DATE"
    };

    public License(String product)
    {
        this.product = product;
        entries = new Vector();
    }

    /**
     * @ method public void addEntry(String name, String value)
     *  
     * @param name
     * @param value
     */
    public void addEntry(String name, String value)
    {
        LicenseEntry licenseentry = new LicenseEntry(name, value);
        entries.add(licenseentry);
    }

    /**
     * @ method public String getValue(String name)
     * name 에 해당하는 항목의 값을 반환한다. 없으면 빈 문자열을 반환한다.
     * @param name
     * @return 키(name) 값 
     */
    public String getValue(String name)
    {
        // Name matching ignores case and the first match wins, so a duplicated name yields the
        // earlier value.
        LicenseEntry licenseentry;
        for(Enumeration enum1 = entries.elements(); enum1.hasMoreElements();)
        {
            licenseentry = (LicenseEntry)enum1.nextElement();
            if(name.equalsIgnoreCase(licenseentry.getName()))
                return licenseentry.getValue();
        }

        return "";
    }

    public String getProduct()
    {
        return product;
    }

    public Vector getEntries()
    {
        return entries;
    }

    /**
     * @ method public static License createRequest(String product, String version)
     * 해당 제품의 버전과 현재 날짜로 비교용 라이센스 정보를 반환하는 역활한다.
     * @param prod
     * @param version
     * @return License
     */
    public static License createRequest(String prod, String version)
    {
        DateFormat dateFormat = null;
        Locale locale = Locale.getDefault();
        
        // The Thai default locale is replaced with a fixed one, so the formatted year uses the
        // same calendar as license dates.
        if(locale.getCountry().equalsIgnoreCase("TH"))
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        else
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
        License license = new License(prod);
        license.addEntry("PRODUCT-VERSION", version);
        license.addEntry("OS-NAME", System.getProperty("os.name"));
        // Today's date in yyyy-MM-dd, the form in which EXPIRE-DATE is compared.
        license.addEntry("EXPIRE-DATE", dateFormat.format(new Date()));
        return license;
    }
}
