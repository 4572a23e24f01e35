/*
 * Runs an NFC tag-reading screen on behalf of an editor window found through the launching
 * intent's "validation" extra, and hands the tag's contents back to that window as JSON. onCreate
 * checks permission and the two windows, builds the dialog, and 500 ms later calls scanStart,
 * which runs initNFC and then startNFC to turn on foreground dispatch. Each tag then arrives in
 * onNewIntent, which only acts while mIsWait is set. It builds the result JSON, runs the window's
 * filter, and either keeps scanning or stops and reports the value. onPause and onResume turn
 * dispatch off and on, and closeActivity ends everything at most once.
 */
package oz.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentFilter.MalformedMimeTypeException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oz.client.shape.ui.ICEditWnd;
import oz.resource.OZAndroidResource;
import oz.viewer.ui.dlg.OZLinearLayout;

@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public class OZNFCActivity extends Activity {

	/**
	 * Keys passed to OZAndroidResource.getResource to get the user-facing scan and error texts.
	 */
	private final static String TEXT_SCAN_SCANNING = "nfc.scan.scanning";
	private final static String TEXT_SCAN_COMPLETE = "nfc.scan.complete";
	private final static String TEXT_ERROR_NOT_SUPPORTED = "nfc.error.not_supported";
	private final static String TEXT_ERROR_DISABLED = "nfc.error.disabled";

	/**
	 * When true, onCreate shows its setup error as a toast before closing; otherwise it closes
	 * silently.
	 */
	public static boolean DEBUG = false;
	private static final String BG_SCAN_PATH = "resource/nfc.png";
	
	/**
	 * Window returned by ICEditWnd.getRequesterWnd for the "validation" extra; it gets the result
	 * through nativeOnChange and NFCDispose when the activity closes.
	 */
	ICEditWnd mRealWnd;
	/**
	 * Built from the launching intent's attributes and used only to open the dialog; it is set to
	 * null when setAttributesFromIntent returns false, which onCreate reports as "Invalid access".
	 */
	private ICEditWnd mDummyWnd;

	private NfcAdapter mNfcAdapter;
	private PendingIntent mNfcPendingIntent;
	private IntentFilter[] mNfcTagFilters;

	private Dialog mDialog;
	/**
	 * True from scanStart until scanStop; while false, onNewIntent ignores tags, so after an
	 * accepted read no further tag is processed until rescan.
	 */
	private boolean mIsWait;
	/**
	 * Records whether foreground dispatch is on, so stopNFC only disables what startNFC enabled.
	 */
	private boolean mIsNFCEnable;
	/**
	 * Makes closeActivity run once, and stops initNFC from showing toasts or opening settings
	 * after closing.
	 */
	private boolean mIsClosed;

	private Object mNFCLock = new Object();

	private LinearLayout mScanLayout;
	private LinearLayout mResultLayout;
	private TextView mResultTextView;

	/**
	 * Recreated by each startNFC; onNewIntent fills its "info", "techlist" and "ndefmessage" keys.
	 */
	private JSONObject mResult;

	/**
	 * Emits two lowercase hex digits per byte, high nibble first; masking after the shift drops
	 * sign extension, so byte -91 gives (-6 & 0x0f)=10 → "a" and (-91 & 0x0f)=5 → "5", i.e. "a5".
	 * An empty array gives "".
	 */
	private static String byteArrayToHexString(byte[] bytes) {
		final int N = bytes.length;
		String s = new String();
		for (int i = 0; i < N; i++) {
			s += Integer.toHexString((bytes[i] >> 4) & 0x0f);
			s += Integer.toHexString(bytes[i] & 0x0f);
		}
		return s;
	}

	final void closeActivity() {
		if (!mIsClosed) {
			mIsClosed = true;
			// The requester window is told before finish() so it can release its NFC state.
			if (mRealWnd != null) mRealWnd.NFCDispose(); 
			this.finish();
		}
	}
	
	/**
	 * Checks only the permissions the manifest requests, case-insensitively, not whether they are
	 * granted; any exception yields false.
	 */
	private boolean hasPermission(String aString) {
		boolean bResult = false;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(this.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			String[] permissions = info.requestedPermissions;
			if (permissions != null) {
				for (String perm : permissions) {
					if (perm.equalsIgnoreCase(aString)) {
						bResult = true;
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Creates the adapter, pending intent and filters once, and returns true only when an adapter
	 * exists and is enabled. If NFC is disabled it shows a toast, opens wireless settings and
	 * closes; with no adapter it shows a toast and closes. Once closed it returns false with no
	 * toast.
	 */
	@SuppressLint("NewApi")
	private boolean initNFC() {
		if (mNfcAdapter == null)
			mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

		if (mNfcAdapter != null) {
			if (mNfcPendingIntent == null) {
				// FLAG_ACTIVITY_SINGLE_TOP sends the tag intent to this running instance's
				// onNewIntent instead of starting a new activity.
				mNfcPendingIntent = PendingIntent.getActivity(this, 0,
						new Intent(this, getClass())
								.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

				IntentFilter tagDetected = new IntentFilter(
						NfcAdapter.ACTION_NDEF_DISCOVERED);
				tagDetected.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
				IntentFilter tagDetectAll = new IntentFilter(
						NfcAdapter.ACTION_NDEF_DISCOVERED);
				try {
					tagDetectAll.addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
					// The wildcard type lets NDEF_DISCOVERED match any MIME type; if addDataType
					// throws, the filter is still added without a type.
					tagDetectAll.addDataType("*/*");
				} catch (MalformedMimeTypeException e) {
					e.printStackTrace();
				}
				mNfcTagFilters = new IntentFilter[] { tagDetected, tagDetectAll };
			}

			boolean bNFCEnabled = mNfcAdapter.isEnabled();
			if (bNFCEnabled)
				return true;

			if (mIsClosed)
				return false;

			Toast.makeText(
					this,
					OZAndroidResource.getResource(OZNFCActivity.TEXT_ERROR_DISABLED),
					Toast.LENGTH_LONG).show();
			// Sends the user to settings to turn NFC on; the activity still closes below, so it
			// has to be launched again.
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		} else {
			if (mIsClosed)
				return false;
			Toast.makeText(
					this,
					OZAndroidResource
							.getResource(OZNFCActivity.TEXT_ERROR_NOT_SUPPORTED),
					Toast.LENGTH_SHORT).show();
		}
		closeActivity();
		return false;
	}

	/**
	 * Trims, lowercases with Locale.US and drops parameters after ';', so " Text/Plain;
	 * charset=utf-8" becomes "text/plain"; null stays null.
	 */
	private static String normalizeMimeType(String type) {
		if (type == null) {
			return null;
		}

		type = type.trim().toLowerCase(Locale.US);
		final int semicolonIndex = type.indexOf(';');
		if (semicolonIndex != -1) {
			type = type.substring(0, semicolonIndex);
		}
		return type;
	}

	/**
	 * Entered 500 ms after onCreate and from the rescan button; the scan view and waiting flag are
	 * set only if initNFC reports NFC ready.
	 */
	final void scanStart() {
		boolean bResule = initNFC();
		if (bResule) {
			mIsWait = true;
			mScanLayout.setVisibility(View.VISIBLE);
			mResultLayout.setVisibility(View.GONE);

			mResultTextView.setText("");
			startNFC();
		}
	}

	/**
	 * Shows the rescan button and result view; any exception from the view lookup is ignored.
	 */
	private void scanStop() {
		mIsWait = false;
		try {
			// 65534 is the id of the dialog's rescan button
			mDialog.findViewById(65534)
					.setVisibility(View.VISIBLE);
			mScanLayout.setVisibility(View.GONE);
			mResultLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	/**
	 * Decodes the asset through OZStorage.getDrawable; on IOException or a null drawable the image
	 * is left unchanged.
	 */
	private void setImageViewAssetDrawable(ImageView image, String path) {
		try {
			InputStream ims = getResources().getAssets().open(path);
			Drawable d = OZStorage.getDrawable(ims);
			if (d != null)
				image.setImageDrawable(d);
		} catch (IOException ex) {
			return;
		}
	}

	/**
	 * Appends one JSON object per well-known Text or URI record, holding payload.text,
	 * payload.base64 and mime-type; other records are skipped and a null message adds nothing.
	 */
	@SuppressLint("DefaultLocale")
	private void setReadTagData(NdefMessage mdefMessage, JSONArray array) {
		if (mdefMessage == null)
			return;

		JSONObject json = null;
		JSONObject payload = null;
		String text = null;
		String mimeType = null;
		for (NdefRecord recode : mdefMessage.getRecords()) {

			// Reset per record so values from an earlier record never leak into the next.
			text = "";
			mimeType = null;
			json = new JSONObject();
			payload = new JSONObject();
			short tnf = recode.getTnf();
			if (tnf == NdefRecord.TNF_WELL_KNOWN) {
				if (Arrays.equals(recode.getType(), NdefRecord.RTD_TEXT)
						|| Arrays.equals(recode.getType(), NdefRecord.RTD_URI)) {
					String encoding = "UTF-8";
					byte[] payloadbyte = recode.getPayload();
					int languageCodeLength = 0;
					if (payloadbyte.length > 0
							&& Arrays.equals(recode.getType(), NdefRecord.RTD_TEXT)) {
						// In a Text record the first payload byte is the status byte. Bit 7 set
						// selects UTF-16, and its low six bits give the language code length.
						if ((payloadbyte[0] & 0x80) != 0)
							encoding = "UTF-16";
						languageCodeLength = payloadbyte[0] & 0x3f;
					}
					try {
						// The text starts after the status byte and the language code, or after
						// the prefix code of a URI record. For
						// example, payload 02 'e' 'n' 'H' 'i' has length 5, so decoding starts at
						// offset 3 and reads 5-2-1 = 2 bytes, giving "Hi". If the encoding is
						// rejected, text stays "".
						text = new String(recode.getPayload(),
								languageCodeLength + 1, payloadbyte.length - languageCodeLength
										- 1, encoding);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					try {
						payload.put("text", text);
						// Base64 covers the whole raw payload, including the status byte and
						// language code that the text skips.
						payload.put("base64", new String(Base64.encode(payloadbyte, Base64.DEFAULT)));
						json.put("payload", payload);
						mimeType = toMimeType(recode);
						json.put("mime-type", mimeType);
						array.put(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Called from scanStart and onResume; the dispatch flag is set only if
	 * enableForegroundDispatch did not throw.
	 */
	private void startNFC() {
		boolean bResule = initNFC();
		if (bResule && mNfcAdapter != null) {
			mResult = new JSONObject();
			try {
				mNfcAdapter.enableForegroundDispatch(this, mNfcPendingIntent,
						mNfcTagFilters, null);
				mIsNFCEnable = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void stopNFC() {
		if (mNfcAdapter != null && mIsNFCEnable) {
			try {
				mNfcAdapter.disableForegroundDispatch(this);
			} catch (Exception e) {
			}
			mIsNFCEnable = false;
		}
	}

	/**
	 * Text and URI records both map to "text/plain", MIME-media records to their normalized type
	 * string, and anything else to null.
	 */
	private static String toMimeType(NdefRecord recode) {
		short tnf = recode.getTnf();
		switch (tnf) {
		case NdefRecord.TNF_WELL_KNOWN:
			if (Arrays.equals(recode.getType(), NdefRecord.RTD_TEXT)) {
				return "text/plain";
			} else if (Arrays.equals(recode.getType(), NdefRecord.RTD_URI)) {
				return "text/plain";
			}
			break;
		case NdefRecord.TNF_MIME_MEDIA:
			return normalizeMimeType(new String(recode.getType()));
		}
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Builds the dialog only when permission, the dummy window and the requester window all check
	 * out; otherwise it closes at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout background = new LinearLayout(this);
		this.setContentView(background);

		String error_msg = null;
		Intent intent = getIntent();
		if (intent != null) {
			mDummyWnd = new ICEditWnd(this);
			if (!mDummyWnd.setAttributesFromIntent(getIntent()))
				mDummyWnd = null;

			String validation = intent.getStringExtra("validation");
			mRealWnd = ICEditWnd.getRequesterWnd(validation);
		}
	
		if (!hasPermission("android.permission.NFC")) {
			Log.e("OZViewer",
					"NFC permission denied, Check your AndroidManifest.xml");
			error_msg = "NFC permission denied";
		}
		
		// A rejected dummy window overrides the permission error message; the component check runs
		// only when no error is set yet.
		if (mDummyWnd == null) {
			error_msg = "Invalid access";
		} else if (error_msg == null) {
			if (mRealWnd == null) {
				error_msg = "Can not find component";
			} else {
				// Small devices scale everything by 0.6, so the 320 dp box becomes 192 dp.
				float DrawableScaleRate = OZStorage.isSmallDevice(this) ? 0.6f : 1.0f;
				
				float originalWidth =  320 * DrawableScaleRate;
				float originalHeight = 320 * DrawableScaleRate;
	
				int width = OZStorage.DpToPx(this, originalWidth, true, true, true);
	
				int height = OZStorage.DpToPx(this, originalHeight, false, true, true);
	
				LinearLayout mainLayout = new LinearLayout(this);
				mainLayout.setBackgroundColor(Color.rgb(0, 114, 194));
				mainLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				mainLayout.setOrientation(LinearLayout.VERTICAL);
	
				View view = new View(this);
				view.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (OZStorage.padding_20 * DrawableScaleRate)));
				mainLayout.addView(view);
	
				mScanLayout = new LinearLayout(this);
				mScanLayout.setOrientation(LinearLayout.VERTICAL);
				// Height 0 with weight 1 lets this area take all the space between the fixed
				// spacers.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, 0, 1);
				mainLayout.addView(mScanLayout, param);
	
				LinearLayout imageWrapLayout = new LinearLayout(this);
				imageWrapLayout.setGravity(Gravity.CENTER);
				imageWrapLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1));
				mScanLayout.addView(imageWrapLayout);
				ImageView mBgImageView = new ImageView(this);
				setImageViewAssetDrawable(mBgImageView, BG_SCAN_PATH);
				LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
						OZStorage.DpToPx(this, originalWidth / 2, true),
						OZStorage.DpToPx(this, originalHeight / 2, false));
				imageViewParams.leftMargin = (int) (OZStorage.padding_20 * 2 * DrawableScaleRate);
				imageViewParams.bottomMargin = (int) (OZStorage.padding_10 * DrawableScaleRate);
				mBgImageView.setLayoutParams(imageViewParams);
				imageWrapLayout.addView(mBgImageView);
	
				TextView textView = new TextView(this);
				textView.setGravity(Gravity.CENTER);
				textView.setText(OZAndroidResource
						.getResource(TEXT_SCAN_SCANNING));
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24 * DrawableScaleRate);
				textView.setSingleLine();
				LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(-1, -2);
				param2.bottomMargin = (int) (OZStorage.padding_20 * DrawableScaleRate);
				textView.setLayoutParams(param2);
				mScanLayout.addView(textView);
	
				mResultLayout = new LinearLayout(this);
				mResultLayout.setOrientation(LinearLayout.VERTICAL);
				// Hidden until scanStop swaps it in for the scan view.
				mResultLayout.setVisibility(View.GONE);
				mainLayout.addView(mResultLayout, new LinearLayout.LayoutParams(-1, 0, 1));
	
				view = new View(this);
				view.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (OZStorage.padding_20 * DrawableScaleRate)));
				mainLayout.addView(view);
	
				TextView textView1 = new TextView(this);
				textView1.setGravity(Gravity.CENTER);
				textView1.setText(OZAndroidResource.getResource(TEXT_SCAN_COMPLETE));
				textView1.setTextColor(Color.WHITE);
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24 * DrawableScaleRate);
				textView1.setSingleLine();
				textView1.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				mResultLayout.addView(textView1);
				view = new View(this);
				view.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (OZStorage.padding_20 * DrawableScaleRate)));
				mResultLayout.addView(view);
	
				OZLinearLayout layout = new OZLinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(-1, 0, 1);
				param1.leftMargin = (int) (OZStorage.padding_20 * DrawableScaleRate);
				param1.rightMargin = (int) (OZStorage.padding_20 * DrawableScaleRate);
				layout.setLayoutParams(param1);
				mResultLayout.addView(layout);
	
				mResultTextView = new TextView(this);
				mResultTextView.setTextColor(Color.BLACK);
				mResultTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * DrawableScaleRate);
				mResultTextView.setPadding(OZStorage.padding_10, OZStorage.padding_10,
						OZStorage.padding_10, OZStorage.padding_10);
				mResultTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				mResultTextView.setSingleLine(false);
				mResultTextView.setImeOptions(0x40000000);
				ScrollView msv = new ScrollView(this);
				msv.addView(mResultTextView);
				msv.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				layout.addView(msv);
	
				// The listeners are passed in order: rescan, close, the two that call
				// NFCDialogPrevNextClick with true and false, then dismiss.
				mDialog = mDummyWnd.openNFCDialog(mainLayout, width, height,
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								arg0.setVisibility(View.GONE);
								// Before a rescan, non-empty text already sent to the window is
								// cleared.
								if (mRealWnd != null && mRealWnd.m_text != null && !mRealWnd.m_text.isEmpty()) {
									mRealWnd.nativeOnChange("");
								}
								scanStart();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Dismisses the shared ICEditWnd.mPopupDlg before finishing.
								ICEditWnd.mPopupDlg.dismiss();
								closeActivity();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								mRealWnd.NFCDialogPrevNextClick(arg0, true);
								closeActivity();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								mRealWnd.NFCDialogPrevNextClick(arg0, false);
								closeActivity();
							}
						}, new DialogInterface.OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface dialog) {
								// Any dismissal ends the activity; the mIsClosed guard keeps this
								// from running twice when a button has already closed it.
								closeActivity();
							}
						});
			}
		}
		if (error_msg != null) {
			if (DEBUG) {
				Toast.makeText(this, error_msg, Toast.LENGTH_SHORT).show();
			}
			closeActivity();
			return;
		}
		// The first scan starts 500 ms after onCreate instead of immediately.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				scanStart();
			}
		}, 500);
	}

	/**
	 * Tag intents are handled under mNFCLock and only while a scan is waiting.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		synchronized (mNFCLock) {
			if (mIsWait) {
				Tag mtag = null;
				if (intent != null)
					mtag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				if (mtag != null) {
					Ndef ndef = Ndef.get(mtag);
					// Tags without NDEF support are ignored and the scan keeps waiting.
					if (ndef == null) {
						return;
					}

					JSONObject info = new JSONObject();
					try {
						info.put("maxsize", ndef.getMaxSize());
						info.put("type", ndef.getType());
						info.put("writable", ndef.isWritable());
						info.put("canmakereadonly", ndef.canMakeReadOnly());
						// The tag ID is hex-encoded, then uppercased.
						info.put("serial",
								byteArrayToHexString(mtag.getId())
										.toUpperCase());
						mResult.put("info", info);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					JSONArray jsontechlist = new JSONArray();
					String[] techlist = mtag.getTechList();
					if (techlist != null) {
						for (int i = 0; i < techlist.length; i++)
							jsontechlist.put(techlist[i]);
					}

					JSONArray ndefmessages = new JSONArray();
					Parcelable[] messages = intent
							.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
					if (messages != null) {
						for (int i = 0; i < messages.length; i++)
							setReadTagData((NdefMessage) messages[i],
									ndefmessages);
					}

					try {
						mResult.put("techlist", jsontechlist);
						mResult.put("ndefmessage", ndefmessages);
						String nfcValue = mResult.toString();
						// A non-empty filter result means the tag was rejected: its text is shown
						// as a toast and mIsWait stays true, so the next tag is still read.
						String filterResult = mRealWnd.nativeOnNFCFilter(nfcValue);
						if (!filterResult.isEmpty()) {
							Toast.makeText(this, filterResult, Toast.LENGTH_SHORT).show();
						} else {
							this.scanStop();
							String makeupValue = mRealWnd.nativeGetNFCReplaceValue();
							// A non-empty replacement value from the window is sent instead of the
							// raw JSON.
							mRealWnd.nativeOnChange(makeupValue.isEmpty() ? nfcValue : makeupValue);
							// With auto-close off, the result view shows the window's
							// m_original_text.
							if (mRealWnd.nativeGetNFCAutoClose()) {
								closeActivity();
							} else {
								mResultTextView.setText(mRealWnd.m_original_text);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	@Override
	protected void onPause() {
		// Foreground dispatch must be disabled before the activity pauses; onResume turns it back
		// on.
		stopNFC();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Goes through initNFC, so resuming with NFC off or missing shows a toast and closes the
		// activity.
		startNFC();
		super.onResume();
	}
}
