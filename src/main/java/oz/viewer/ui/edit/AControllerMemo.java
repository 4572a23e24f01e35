/*
 * Holds one memo item on the editable canvas: its bounds in the inherited rect, its text and style
 * in an AMemoInfo, a canvas memo view built from that info, and a scaled font size. It is made
 * either from JSON, where parse fills the info and builds the view last, or from a ready
 * AMemoInfo, where the view is built at once and the base view is marked dirty. serialize writes
 * the same JSON keys back, with the bounds moved relative to the base view's destination rect and
 * scaled by m_canvasW.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class AControllerMemo extends AControllerObject {
	private ACanvasMemoView m_memoView;

	private AMemoInfo m_memoInfo;
	/**
	 * Font size after multiplying by the base view's m_canvasW; for JSON input it is taken
	 * straight from the "fontsize" value.
	 */
	private float m_scaledFontsize;

	/**
	 * If parse fails at any step, no memo view is created, so getMemoView returns null for this
	 * object.
	 */
	public AControllerMemo(Context context, JSONObject json, AEditableBaseView baseView) {
		super(context, baseView, CANVASITEM_TYPE_MEMO);

		setMemoInfo(new AMemoInfo());

		parse(json);
	}

	public AControllerMemo(Context context, AEditableBaseView baseView, AMemoInfo memoInfo) {
		super(context, baseView, CANVASITEM_TYPE_MEMO);

		setMemoInfo(memoInfo);

		createMemoInfo();

		getBaseView().setDirty();

		// Example: an info font size of 0.02 with m_canvasW 800 gives a scaled size of 16.
		setScaledFontSize(getMemoInfo().getFontSize() * getBaseView().m_canvasW);
	}

	private void createMemoInfo() {
		createMemoView(getMemoInfo());
	}

	private void createMemoView(AMemoInfo memoInfo) {
		setMemoView(new ACanvasMemoView(getContext(), getBaseView(), memoInfo, this));
	}

	private void setMemoInfo(AMemoInfo memoInfo) {
		m_memoInfo = memoInfo;
	}

	private void setMemoView(ACanvasMemoView memoView) {
		m_memoView = memoView;
	}

	/**
	 * Package-private so other classes in this package can set it, for example a memo view that
	 * derives the size.
	 */
	void setScaledFontSize(float fontSize) {
		m_scaledFontsize = fontSize;
	}


	public AMemoInfo getMemoInfo() {
		return m_memoInfo;
	}

	public ACanvasMemoView getMemoView() {
		return m_memoView;
	}

	public float getScaledFontSize() {
		return m_scaledFontsize;
	}

	@Override
	public void parse(JSONObject json) {
		// Every failure, whether a missing key (JSONException), a bad number or a wrong type, ends
		// in the catch below, which only prints it, so any fields set before the failure keep
		// their new values.
		try {
			if (json != null) {
				String type = json.getString("type");
				if (type.equalsIgnoreCase("memo")) {
					String rectArr = json.getString("rect");
					// The rect is a comma-separated string; each token is lower-cased and trimmed
					// before Float.parseFloat, so " 10, 20,110 ,60" gives left 10, top 20, right
					// 110, bottom 60.
					StringTokenizer st = new StringTokenizer(rectArr, ",");
					int stSize = st.countTokens();
					int index = 0;
					String[] rect_temp = new String[stSize];

					while(st.hasMoreTokens()) {
						rect_temp[index] = st.nextToken().toLowerCase().trim();
						index++;
					}

					// Any token count other than four aborts parsing before the memo info is
					// touched.
					if(stSize == 4) {
						setRect(Float.parseFloat(rect_temp[0]), Float.parseFloat(rect_temp[1]), Float.parseFloat(rect_temp[2]), Float.parseFloat(rect_temp[3]));
					} else {
						throw new Exception();
					}

					// The font size goes into the scaled size; an info size of 0 lets ACanvasMemoView
					// derive it on the first draw.
					m_scaledFontsize = (float) json.getDouble("fontsize");
					getMemoInfo().setFontSize(0);

					getMemoInfo().setLabelCaption(json.getString("text"));
					getMemoInfo().setFontStyle(json.getInt("fontstyle"));
					getMemoInfo().setParagraphVerticalAlign(json.getInt("valign"));
					getMemoInfo().setParagraphHorizontalAlign(json.getInt("halign"));

					// The integer packs red in the lowest byte, green in the next and blue in the
					// third; for example 0x0000FF gives red 255, green 0, blue 0.
					int fontColor = json.getInt("fontcolor");
					int sRed = (fontColor & 0xFF);
					int sGreen = (fontColor & 0xFF00) >> 8;
					int sBlue = (fontColor & 0xFF0000) >> 16;
					getMemoInfo().setFontColor(AEditableUtil.toHexColor(sRed, sGreen, sBlue));

					int fillColor = json.getInt("backcolor");
					sRed = (fillColor & 0xFF);
					sGreen = (fillColor & 0xFF00) >> 8;
					sBlue = (fillColor & 0xFF0000) >> 16;
					getMemoInfo().setFillColor(AEditableUtil.toHexColor(sRed, sGreen, sBlue));
					getMemoInfo().setFillAhpha(json.getInt("backalpha"));

					// Any non-zero value counts as transparent.
					boolean transparent = (json.getInt("transparent") != 0) ? true : false;
					getMemoInfo().setTransparent(transparent);

					// Built only after every field is set, so the view is given complete info.
					createMemoInfo();
				} else {
					throw new Exception("not MemoType");
				}
			} else {
				throw new Exception("not MemoType");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject serialize() {
		JSONObject ret = new JSONObject();

		try {
			ret.put( "type", "memo");

			// Locale.ENGLISH keeps '.' as the decimal mark, so the commas split exactly four
			// numbers when parse reads them back. Example: a left of 150, destination left 100 and
			// m_canvasW 2 are written as 100.
			ret.put( "rect", String.format(Locale.ENGLISH,"%f,%f,%f,%f", 
					(getRect().left  - getBaseView().getDstRect().left) * getBaseView().m_canvasW,
					(getRect().top   - getBaseView().getDstRect().top) * getBaseView().m_canvasW,
					(getRect().right - getBaseView().getDstRect().left) * getBaseView().m_canvasW,
					(getRect().bottom - getBaseView().getDstRect().top) * getBaseView().m_canvasW
					));

			ret.put( "text", getMemoInfo().getLabelCaption()); // 변경될 수 있는 항목값
			ret.put( "fontsize", String.valueOf(getMemoInfo().getFontSize() * getBaseView().m_canvasW)); // 변경될 수 있는 항목값
			ret.put( "fontstyle", String.valueOf(getMemoInfo().getFontStyle())); // 변경될 수 있는 항목값
			ret.put( "valign", String.valueOf(getMemoInfo().getParagraphVerticalAlign())); // 변경될 수 있는 항목값
			ret.put( "halign", String.valueOf(getMemoInfo().getParagraphHorizontalAlign())); // 변경될 수 있는 항목값

			String font = getMemoInfo().getFontColor();
			// Color.parseColor puts blue in the lowest byte; reading it here as red and the third
			// byte as blue mirrors the byte order parse reads from "fontcolor".
			int iFont = Color.parseColor("#" + font);
			int rr = (iFont & 0xFF);
			int gg = (iFont & 0xFF00) >> 8;
			int bb = (iFont & 0xFF0000) >> 16;
			font = AEditableUtil.toHexColor(rr, gg, bb);

			ret.put( "fontcolor", Color.parseColor("#" + font)); // 변경될 수 있는 항목값

			String back = getMemoInfo().getFillColor();
			int iBack = Color.parseColor("#" + back);
			rr = (iBack & 0xFF);
			gg = (iBack & 0xFF00) >> 8;
			bb = (iBack & 0xFF0000) >> 16;
			back = AEditableUtil.toHexColor(rr, gg, bb);

			ret.put( "backcolor", Color.parseColor("#" + back)); // 변경될 수 있는 항목값

			ret.put( "backalpha", String.valueOf(getMemoInfo().getFillAhpha())); // 변경될 수 있는 항목값
			ret.put( "transparent", String.valueOf(getMemoInfo().isTransparent() ? 1 : 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Only replaces the rect and the info reference; unlike parse, it does not build a new memo
	 * view.
	 */
	public void setProperties(RectF rect, AMemoInfo memoInfo) {
		setRect(rect);
		setMemoInfo(memoInfo);
	}
}
