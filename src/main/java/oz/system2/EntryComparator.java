/*
 * Orders LicenseEntry objects by case-sensitive name so CertificateChain builds its signed string
 * in a fixed order; any pair that isn't two LicenseEntry objects compares as equal.
 */
package oz.system2;

import java.util.Comparator;

public class EntryComparator implements Comparator
{
    public EntryComparator()
    {
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        if((obj instanceof LicenseEntry)
           && (obj1 instanceof LicenseEntry))
        {
            LicenseEntry licenseentry = (LicenseEntry)obj;
            LicenseEntry licenseentry1 = (LicenseEntry)obj1;
            return licenseentry.getName().compareTo(licenseentry1.getName());
        }
        else
            return 0;
    }
}
