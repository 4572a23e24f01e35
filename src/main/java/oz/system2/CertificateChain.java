/*
 * Checks a license's entry list against a three-level X.509 chain held in static PEM strings.
 * setCertificate fills the root, CA and issuer slots, which LicenseXmlParser does while reading
 * the license XML, and all three must be set before verifySignatures runs. verifySignatures builds
 * a canonical string from the sorted entries and has loadCertificates parse the three PEM texts.
 * It then verifies each certificate against its parent, checks two chained SHA1withRSA signatures,
 * and compares fixed bytes of the root certificate.
 */
package oz.system2;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Vector;

import oz.util.OZBase64;

public class CertificateChain
{
	/**
	 * Static and shared by all callers; each holds a full PEM text built by setCertificate and
	 * stays null until that slot name has been set.
	 */
	static String rootCertPem;
	static String caCertPem;
	static String issuerCertPem;
	
	public CertificateChain()
	{
	}
	
	/**
	 * Wraps a bare Base64 certificate body in PEM BEGIN/END lines and stores it by slot name;
	 * names other than ROOT, CA and ISSUER (matched case-sensitively) are ignored, and a repeated
	 * name overwrites the earlier value.
	 */
	public static void setCertificate(String name, String pem)
	{
		if ("ROOT".equals(name))
		{
			rootCertPem = "-----BEGIN CERTIFICATE-----" + "\n";
			rootCertPem += pem + "\n";
			rootCertPem += "-----END CERTIFICATE-----" + "\n";
		}
		else if ("CA".equals(name))
		{
			caCertPem = "-----BEGIN CERTIFICATE-----" + "\n";
			caCertPem += pem + "\n";
			caCertPem += "-----END CERTIFICATE-----" + "\n";
		}
		else if ("ISSUER".equals(name))
		{
			issuerCertPem = "-----BEGIN CERTIFICATE-----" + "\n";
			issuerCertPem += pem + "\n";
			issuerCertPem += "-----END CERTIFICATE-----" + "\n";
		}
	}

	/**
	 * @ method public static boolean verifySignatures(String product,
	                                        Vector entryVec,
	                                        String sig1,
	                                        String sig2) throws
	    InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
	    SignatureException, CertificateException
	 * Signature 문자열이 공개키와 서명이 일치하는지의 여부를 확인하는 역활한다.
	 * @param product
	 * @param entryVec
	 * @param sig1
	 * @param sig2
	 * @return 확인 Boolean 값 
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 * @throws SignatureException
	 * @throws CertificateException
	 */
	public static boolean verifySignatures(String product,
	                                        Vector entryVec,
	                                        String sig1,
	                                        String sig2) throws
	    InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
	    SignatureException, CertificateException
	 {
	   // Sorts the caller's vector in place by entry name, so the signed string does not depend on
	   // attribute order in the file; the caller's list stays reordered afterwards.
	   Collections.sort(entryVec, new EntryComparator());
	   
	   StringBuffer signatureStr = new StringBuffer();
	   signatureStr.append("OZ-LICENSE/" + product);
	   
		 
	   // Appends every entry except the two signature keys as ::NAME=VALUE, e.g. product P with
	   // EXPIRE-DATE=x and APP-ID=y gives OZ-LICENSE/P::APP-ID=y::EXPIRE-DATE=x; the KEY1/KEY2
	   // test is case-sensitive.
	   for (int j = 0; j < entryVec.size(); j++)
	   {
	     LicenseEntry entry = (LicenseEntry) entryVec.elementAt(j);
	     if ((entry.getName().compareTo("KEY1") != 0) &&
	         (entry.getName().compareTo("KEY2") != 0))
	     {
	       signatureStr.append("::");
	       signatureStr.append(entry.getName());
	       signatureStr.append("=");
	       signatureStr.append(entry.getValue());
	     }
	   }
	   String signedString = signatureStr.toString();
	   
	   // Relies on loadCertificates returning root, CA and issuer in that order.
	   X509Certificate[] certArray = loadCertificates();
	   X509Certificate rootCert = certArray[0];
	   Certificate caCert = certArray[1];
	   Certificate issuerCert = certArray[2];
	   
       // The root is checked as self-signed; each verify throws rather than returning false, so a
       // broken chain link ends this method with an exception instead of a false result.
       rootCert.verify(rootCert.getPublicKey());
       caCert.verify(rootCert.getPublicKey());
       // The return that follows short-circuits: sig1 must verify with the issuer key over the
       // entry string, then sig2 with the CA key over that string plus <<< plus sig1, so sig2 also
       // covers sig1; finally the root's extension bytes from offset 4 and its serial number bytes
       // must equal the decoded constants.
       issuerCert.verify(caCert.getPublicKey());
       // 루트 인증서의 Subject Key Identifier 와 일련번호도 함께 확인한다.
       return verifyRsaSignature(issuerCert.getPublicKey(), signedString, sig1) 
    		   && verifyRsaSignature(
    			   caCert.getPublicKey(),
    			   signedString + "<<<" + sig1, sig2)
               && bytesMatch(
                   OZBase64.decode("uRhNSfdUeaVpbcNdFMcrzWV9BB0="), 0,
                   ((X509Certificate) rootCert).getExtensionValue(
                   "2.5.29.14"),
                   4)
               && bytesMatch(
                   OZBase64.decode("K6cCSw=="), 0, 
                   ((X509Certificate) rootCert).getSerialNumber().toByteArray(), 0);
	}
	
	/**
	 * 서명을 검증하는 메쏘드 이다.
	 * 
	 * key 로 signedString 에 대한 signature 의 일치여부를 판단한다.
	 * 
	 * @param key
	 * @param signedString
	 * @param signature
	 * @return
	 */
	private static boolean verifyRsaSignature(PublicKey key, String signedString, 
	                                           String signature)
	 {
	   // Starts false so that any exception, from the algorithm lookup, key setup, encoding or
	   // signature decoding, yields false after its stack trace is printed.
	   boolean isSign = false;
	   try
	   {
		   Signature signChecker = Signature.getInstance("SHA1withRSA");
		   signChecker.initVerify(key);
		   signChecker.update(signedString.getBytes("UTF-8"));
		   isSign = signChecker.verify(OZBase64.decode(signature));
	   }
	   catch (Exception ex)
	   {
	    	ex.printStackTrace();
	   }
	   
	   return isSign;
	 }
	
	/**
	 * 두 bytes 배열의 내용이 일치하는지 체크하는 메쏘드 이다.
	 * 
	 * @param master
	 * @param msOff
	 * @param target
	 * @param targetOff
	 * @return
	 */
	private static boolean bytesMatch(byte[] master, int msOff, byte[] target, 
	                                    int targetOff)
	 {
	   // True only when both arrays have the same length past their offsets and no byte differs;
	   // e.g. a 20-byte master at offset 0 against a 24-byte target at offset 4 gives sizes 20 and
	   // 20, compares master[i] with target[i+4], and matches if all 20 agree.
	   boolean isMatch = false;
	   int size = master.length - msOff;
	   int targetSize = target.length - targetOff;
	   // Stays -1 when the remaining lengths differ, so unequal lengths give false.
	   int retValue = -1;
	   if (size == targetSize)
	   {
		   int i;
		   for (i = 0; i < master.length; i++)
		   {
			   if (master[i + msOff] != target[i + targetOff]) break;
		   }
		   
		   retValue = i;
	   }
	   
	   if (retValue == master.length - msOff) isMatch = true;
	   
	   return isMatch;
	 }
	
	private static X509Certificate[] loadCertificates() throws CertificateException
	{
		X509Certificate rootCert = null;
		X509Certificate caCert = null;
		X509Certificate issuerCert = null;
		CertificateFactory certFactory = null;
		// Prefers the provider named AndroidOpenSSL (case-insensitive) for X.509 parsing; if it is
		// absent or its getInstance throws, the default factory is used, and a failure there
		// propagates as CertificateException.
		Provider[] providers = Security.getProviders();
		Provider p = null;
		
		for (int i = 0; i < providers.length; i++)
		{
			if ("AndroidOpenSSL".equalsIgnoreCase(providers[i].getName()))
			{
				p = providers[i];
				break;
			}
		}
		
		try
		{
			if (p != null) certFactory = CertificateFactory.getInstance("X.509", p);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if (certFactory == null)
		{
			String reason = (p == null) ? "not found" : "not support X.509";
			
			Log.e("OZViewer", "AndroidOpenSSL " + reason  + ", use default certificate provider");
			certFactory = CertificateFactory.getInstance("X.509");
			Log.i("OZViewer", "Provider == " + certFactory.getProvider().getName());
		}
		
		// A slot that setCertificate never filled is null here, and calling getBytes on it throws
		// NullPointerException.
		ByteArrayInputStream bais1 = new ByteArrayInputStream(rootCertPem.getBytes());
		ByteArrayInputStream bais2 = new ByteArrayInputStream(caCertPem.getBytes());
		ByteArrayInputStream bais3 = new ByteArrayInputStream(issuerCertPem.getBytes());
		
		rootCert = (X509Certificate)certFactory.generateCertificate(bais1);
		caCert = (X509Certificate)certFactory.generateCertificate(bais2);
		issuerCert = (X509Certificate)certFactory.generateCertificate(bais3);
		
		return new X509Certificate[] { rootCert, caCert, issuerCert };
	}
}
