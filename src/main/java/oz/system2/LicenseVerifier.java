package oz.system2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;

/**
 * 
 * 각 제품의 개별 라이센스 파일 유효성을 체크하는 클래스 이다.
 *
 */
public class LicenseVerifier
{
	public static boolean licensed;
    public static int lastResult;
    public static int ok = 1;
    public static int noLicense = 2;
    public static int invalidCertificate = 3;
    public static int invalidFormat = 4;
    public static int versionMismatch = 5;
    public static int signatureInvalid = 6;
    public static int productMismatch = 7;
    /**
     * expired is 0, unlike every other code, so callers must compare against these constants
     * rather than test for nonzero.
     */
    public static int expired = 0; 
    public static int unknownError = 8;
    public static int ioError = 9;
    public static String licenseFileName = "ozlicense";
    private static String expireDate;
    public String packageName;
    private static String useEform = "FALSE";

    /**
     * LicenseVerifier 생성자 이다.
     */
    public LicenseVerifier()
    {}

    /**
     * 라이센스를 체크하는 메쏘드이다.
     * 
     * @param con
     * @param product
     * @param version
     * @return 라이센스 체크 결과 코드
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws SignatureException
     * @throws CertificateException
     */
    public int verifyLicense(Context con, String product, String version) throws
        InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
        SignatureException, CertificateException
    {
    	InputStream input_stream = null;
    	
		if (con == null) throw new RuntimeException("Context is null");
		this.packageName = con.getPackageName();
		LicenseXmlParser parser = new LicenseXmlParser();
		// read license file from asset folder.
		License license = null;
		try
		{
			// Failure to open the asset reports ioError, but an unparsable file reports noLicense
			// because parse2 returns null.
			input_stream = con.getResources().getAssets().open("License/ozlicense.xml");
			license = parser.parse2(input_stream, product, version);
	        if (license == null)
	        	return noLicense;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return ioError;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return ioError;
		}

        int result = ok;        
		

        String key1 = license.getValue("KEY1");
        String key2 = license.getValue("KEY2");
        // Signatures are checked before any field is validated. A bad certificate chain throws out
        // of this method rather than giving signatureInvalid.
        boolean checkFlag = CertificateChain.verifySignatures(product, license.getEntries(), key1, key2);
        if (!checkFlag)
            result = signatureInvalid;
        /**
         * 라이센스 파일의 서명, 인증서등을 우선 체크한다.
         */
        
        if (result == ok)
            result = validateLicense(license, product, version);
        
        return result;
    }
    
    /**
     * 라이센스의 제품, 버전, APP-ID, 만료일을 체크하고 결과 코드를 리턴한다.
     * @param license
     * @param product
     * @param version
     * @return 라이센스 체크 결과 코드
     */
    
    private int validateLicense(License license, String product, String version)
    {
    	int appCheckFlag = 0;
    	

    	License checkLicense = License.createRequest(product, version);
        if (!license.getProduct().startsWith(product))
        {
            return noLicense;
        }

        String p = license.getValue("PRODUCT-VERSION");
        /**
		 * 라이센스의 PRODUCT-VERSION과 제품의 버전을 체크한다.
		 * 같지 않으면 점 앞의 부분과, 점 다음 한 자리를 건너뛴 나머지 부분이 같아야 한다.
		 */
        if (!version.equals(p))
        {
        	// Example: license "7.0" accepts requested "7.5", since both majors are "7" and
        	// nothing follows the skipped character. "7.0.1" matches "7.3.1" but not "7.3.2".
        	int subIndex = p.indexOf(".");
        	int reqIndex = version.indexOf(".");
        	
        	if (subIndex > 0 && reqIndex > 0) {
        		String subRight = p.substring(0, subIndex);
        		String reqRight = version.substring(0, reqIndex);
        		String subLeft = p.substring(subIndex + 2);
        		String reqLeft = version.substring(reqIndex + 2);
        		
        		if (!subRight.equals(reqRight) || !subLeft.equals(reqLeft)) {
        			return versionMismatch;
        		}
        	}
        	else {
        		return versionMismatch;
        	}
        }

        String appids = license.getValue("APP-ID");
        /**
         * 라이센스 파일의 APP-ID 문자열을 체크한다.
         * APP-ID 값이 any 이거나, 콤마로 구분된 목록 중에 앱의 패키지명
         * (예: com.example.app)이 있어야 한다.
         * 일치하는 값이 없으면 productMismatch 를 리턴한다.
         * 
         */

        if (appids.equals("any"))
        	appCheckFlag = -2;
        else
        {
        	// Items are not trimmed, so a space after a comma prevents a match. Empty items are
        	// skipped and matching ignores case, but "any" must be exact.
        	String[] appList = appids.split(",");
        	
        	for(int i = 0; i < appList.length; i++)
        	{
        		if (appList[i] == null || appList[i].isEmpty()) continue;
        		
        		if (packageName.equalsIgnoreCase(appList[i]))
        		{
        			// -2 marks a match; any other value means no listed ID fit.
        			appCheckFlag = -2;
        			break;
        		}
        	}
        }

        if (appCheckFlag != -2)
            return productMismatch;
        
        // This is stored in a static, so it persists across checks and is only updated when
        // validation gets this far.
        useEform = license.getValue("USE-EFORM");
        
        String date = license.getValue("EXPIRE-DATE");
        
        // "Unlimited" must match exactly. Dates compare as yyyy-MM-dd strings, so string order
        // equals date order, and a license expiring today still passes.
        if (!date.equals("Unlimited"))
        {
            p = (String)checkLicense.getValue("EXPIRE-DATE");
            if (date.compareTo(p)<0) // License expired
                return expired;
        }
        expireDate = date;

        return ok;
    }
    
    public static String getUseEform()
    {
    	return useEform;
    }
}
