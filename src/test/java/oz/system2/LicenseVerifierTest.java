/*
 * Checks LicenseVerifier's verdict codes with no licence file present. The first test expects
 * ioError from both verifyLicense and OZLicenseManager.checkLicense. The second parses licence XML
 * with LicenseXmlParser and expects its signatures to fail, either as a false result or as a
 * CertificateException. The third calls the private validateLicense by reflection on hand-built
 * licences that differ only in EXPIRE-DATE.
 */
package oz.system2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The viewer licence verdicts, with no licence file and no valid key anywhere. */
@RunWith(RobolectricTestRunner.class)
public class LicenseVerifierTest {
	static final String PRODUCT = "OZ-VIEWER-ANDROID";

	@Test
	public void noLicenceFileIsAnIoError() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(LicenseVerifier.ioError, new LicenseVerifier().verifyLicense(context, PRODUCT, "7.0"));
		assertEquals(LicenseVerifier.ioError, new OZLicenseManager().checkLicense(context));
	}

	@Test
	public void licenceWhoseSignatureDoesNotVerifyIsRefused() throws Exception {
		// Every key and certificate value is the same short text, so parsing succeeds but the
		// signatures cannot verify.
		String xml = "<OZ-LICENSE><" + PRODUCT + " PRODUCT-VERSION=\"7.0\" APP-ID=\"any\" EXPIRE-DATE=\"Unlimited\""
				+ " KEY1=\"AAAA\" KEY2=\"AAAA\"/><CERTIFICATE-CHAIN><C NAME=\"ROOT\" VALUE=\"AAAA\"/>"
				+ "<C NAME=\"CA\" VALUE=\"AAAA\"/><C NAME=\"ISSUER\" VALUE=\"AAAA\"/></CERTIFICATE-CHAIN></OZ-LICENSE>";
		License license = new LicenseXmlParser().parse2(new ByteArrayInputStream(xml.getBytes("UTF-8")), PRODUCT, "7.0");
		assertNotNull(license);
		try {
			boolean verified = CertificateChain.verifySignatures(PRODUCT, license.getEntries(),
					license.getValue("KEY1"), license.getValue("KEY2"));
			assertEquals(false, verified);
		} catch (CertificateException refused) {
			// a chain that is no certificate chain refuses the licence as well
		}
	}

	@Test
	public void expiryDateRule() throws Exception {
		// A licence that expires today formatted as yyyy-MM-dd still counts as ok; 2000-01-01 lies
		// in the past, and Unlimited has no end date.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(LicenseVerifier.expired, validate("2000-01-01"));
		assertEquals(LicenseVerifier.ok, validate(today));
		assertEquals(LicenseVerifier.ok, validate("Unlimited"));
	}

	private int validate(String expireDate) throws Exception {
		License license = new License(PRODUCT);
		license.addEntry("PRODUCT-VERSION", "7.0");
		license.addEntry("APP-ID", "any");
		license.addEntry("EXPIRE-DATE", expireDate);
		LicenseVerifier verifier = new LicenseVerifier();
		// validateLicense gets the application's own package name. The ok results show that, with
		// these entries, only EXPIRE-DATE changes the verdict.
		verifier.packageName = RuntimeEnvironment.getApplication().getPackageName();
		Method m = LicenseVerifier.class.getDeclaredMethod("validateLicense", License.class, String.class, String.class);
		m.setAccessible(true);
		return (Integer) m.invoke(verifier, license, PRODUCT, "7.0");
	}
}
