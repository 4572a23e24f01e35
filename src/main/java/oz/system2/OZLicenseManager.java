/*
 * Runs the license check for product OZ-VIEWER-ANDROID version 7.0 and caches the e-form flag in
 * static state; any exception leaves the result as noLicense.
 */
package oz.system2;

import android.content.Context;

public class OZLicenseManager
{
	private static boolean _licenseOK = false;
	private static boolean _useEform = false;

	public OZLicenseManager()
	{
	}

	public int checkLicense(Context con)
	{
		int result = LicenseVerifier.noLicense;

		try
		{
			LicenseVerifier ver = new LicenseVerifier();

			result = ver.verifyLicense(con, "OZ-VIEWER-ANDROID", "7.0");
			// True only when the stored USE-EFORM value is true, ignoring case.
			_useEform = LicenseVerifier.getUseEform().equalsIgnoreCase("true")? true : false;

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public boolean getUseEform()
	{
		return _useEform;
	}

	public boolean isLicenseOK()
	{
		return _licenseOK; 
	}
}
