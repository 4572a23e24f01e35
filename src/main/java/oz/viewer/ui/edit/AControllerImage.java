/*
 * Keeps one picture placed on the edit canvas: its bitmap, the ACanvasImageView that displays it,
 * and the rectangle and rotation inherited from AControllerObject. The bitmap constructor builds a
 * view with default placement. The JSON constructor goes through parse, which restores rect,
 * realrect, matrix and picture before building the view. serialize writes the same four keys with
 * the four-value layout parse expects, offsetting edges by the base view's destination rectangle
 * and encoding the bitmap as Base64 PNG.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public	class AControllerImage	extends AControllerObject
{
	private Bitmap  m_bitmap;
	private ACanvasImageView  m_imageView;
	
	public AControllerImage(Context context, Bitmap bitmap, AEditableBaseView parent)
	{
		super(context, parent, 0);
		getBaseView().setDirty();
		// The bitmap must be stored before createImageView runs, because that method reads it back
		// through getBitmap.
		setBitmap(bitmap);
		createImageView();
	}
	private void createImageView()
	{
		createImageView(getBitmap());
	}
	
	/**
	 * Unlike the bitmap constructor, this one does not mark the base view dirty. An image view
	 * exists afterwards only if "value" was non-empty or the picker had a bitmap.
	 */
	public AControllerImage(Context context, JSONObject object, AEditableBaseView parent)
	{
		super(context, parent, 0);
		parse(object);
	}
	
	private void createImageView(Bitmap bitmap)
	{
		setImageView(new ACanvasImageView(getContext(), bitmap, getBaseView(), this));
	}
	
	private void createImageView(Bitmap bitmap, Matrix matrix, RectF rect)
	{
		setImageView(new ACanvasImageView(getContext(), bitmap, getBaseView(), this, matrix, rect));
	}
	
	private void createImageView(Matrix matrix, RectF rect)
	{
		createImageView(getBitmap(), matrix, rect);
	}
	
	private void setBitmap(Bitmap value)
	{
		m_bitmap = value;
	}
	
	private void setImageView(ACanvasImageView view)
	{
		m_imageView = view;
	}
	
	public Bitmap getBitmap()
	{
		return m_bitmap;
	}
	
	public ACanvasImageView getImageView()
	{
		return m_imageView;
	}

	@Override
	public void parse(JSONObject object)
	{
		// A null object leaves the controller untouched. Any other failure is caught below and
		// stops parsing at that point, leaving later fields and the image view unset. Failures
		// include a type other than image, a missing key, a bad number, or a list without exactly
		// four entries.
		if(object == null)
			return;
		try
		{
			String type = object.getString("type");
			if (!type.equalsIgnoreCase("image"))
				throw new Exception("not ImageType");
			 {//rect
				String temp = object.getString("rect");
				// Tokens are split on commas, lower-cased and trimmed. StringTokenizer skips empty
				// tokens, so "1,,2,3" yields three values and is rejected.
				StringTokenizer st = new StringTokenizer(temp, ",");
				String[] value = new String[st.countTokens()];
				int i=0;
				while(st.hasMoreTokens()){
					value[i++] = st.nextToken().toLowerCase().trim();
				}
				if(value.length == 4)
					setRect(Float.parseFloat(value[0]), Float.parseFloat(value[1]), Float.parseFloat(value[2]), Float.parseFloat(value[3]));
				else
					throw new Exception();
			}
			 {//realrect
				 String temp = object.getString("realrect");
				 StringTokenizer st = new StringTokenizer(temp, ",");
				 String[] value = new String[st.countTokens()];
				 int i=0;
				 while(st.hasMoreTokens()){
					 value[i++] = st.nextToken().toLowerCase().trim();
				 }
				 RectF rectF = null;
				 if(value.length == 4)
					 rectF = new RectF(Float.parseFloat(value[0]), Float.parseFloat(value[1]), Float.parseFloat(value[2]), Float.parseFloat(value[3]));
				 else
					 throw new Exception();
				 
				 //matrix
				 temp = object.getString("matrix");
				 st = new StringTokenizer(temp, ",");
				 value = new String[st.countTokens()];
				 i=0;
				 while(st.hasMoreTokens()){
					 value[i++] = st.nextToken().toLowerCase().trim();
				 }
				 Matrix matrix = null;
				 if(value.length == 4)
				 {
					 float s1 = Float.parseFloat(value[0]);
					 float s2 = Float.parseFloat(value[1]);
					 float sx = Float.parseFloat(value[2]);
					 float sy = Float.parseFloat(value[3]);
					 
					 // The four values are scale x, scale y, skew x and skew y, placed into the
					 // 3x3 array in Matrix index order. Translation is fixed at zero and the last
					 // row is the identity, so "2,3,0,0" gives a matrix that scales by 2 and 3
					 // with no shift.
					 float f[] = {s1, sx, 0, sy, s2, 0, 0, 0, 1};
					 matrix = new Matrix();
					 matrix.reset();
					 matrix.setValues(f);
				 }
				 else
					 throw new Exception();

				 //value
				 temp = object.getString("value");
				 // With an empty value, the picker's bitmap is reused for the image view.
				 if(!temp.isEmpty())
				 {
					 byte[] Base64Img = Base64.decode(temp.getBytes(), Base64.DEFAULT);
					 Bitmap bitmap = BitmapFactory.decodeByteArray(Base64Img, 0, Base64Img.length);
					 setBitmap(bitmap);
					 createImageView(matrix, rectF);
				 }
				 else
				 {
					 if (getBaseView().getICImagePickerWnd().bitmap != null)
					 {
						 setBitmap(getBaseView().getICImagePickerWnd().bitmap);	
						 createImageView(matrix, rectF);
					 }
				 }
			 }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public JSONObject serialize()
	{
		JSONObject object = new JSONObject();
		try
		{
			object.put("type", "image");
			{//rect
				// Each edge is offset by the base view's destination rectangle and multiplied by
				// m_canvasW, for horizontal and vertical edges alike. With left 150, destination
				// left 50 and m_canvasW 2, the stored left is 200.
				object.put("rect", String.format(Locale.ENGLISH, "%f,%f,%f,%f",
						(getRect().left   - getBaseView().getDstRect().left) * getBaseView().m_canvasW,
						(getRect().top    - getBaseView().getDstRect().top) * getBaseView().m_canvasW,
						(getRect().right  - getBaseView().getDstRect().left) * getBaseView().m_canvasW,
						(getRect().bottom - getBaseView().getDstRect().top) * getBaseView().m_canvasW));
			}
			{//realrect
				// realrect comes from the displayed view's layout bounds, so getImageView must not
				// be null when serializing.
				object.put("realrect", String.format(Locale.ENGLISH, "%f,%f,%f,%f",
						(getImageView().getView().getLeft()   - getBaseView().getDstRect().left) * getBaseView().m_canvasW,
						(getImageView().getView().getTop()    - getBaseView().getDstRect().top) * getBaseView().m_canvasW,
						(getImageView().getView().getRight()  - getBaseView().getDstRect().left) * getBaseView().m_canvasW,
						(getImageView().getView().getBottom() - getBaseView().getDstRect().top) * getBaseView().m_canvasW));
			}
			
			{//matrix
				Matrix mtx = getImageView().getView().getImageMatrix();
				float m[] = new float[9];
				mtx.getValues(m);
				// Only the scale and skew entries are written, in the order parse reads them back.
				object.put("matrix", String.format(Locale.ENGLISH, "%f,%f,%f,%f", m[Matrix.MSCALE_X], m[Matrix.MSCALE_Y], m[Matrix.MSKEW_X], m[Matrix.MSKEW_Y]));
			}
			
			{//value
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument of 100 has no effect. getBitmap must be
				// non-null here.
				getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] ByteImg = stream.toByteArray();
				object.put("value", Base64.encodeToString(ByteImg,Base64.DEFAULT));
			}
		} catch (JSONException e) {
			// On a JSONException the method still returns the object, holding only the keys put
			// before the failure.
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * Updates only the stored rectangle, rotation and bitmap. The existing image view is not
	 * rebuilt here.
	 */
	public void setProperties(RectF rect, double rotation, Bitmap bitmap)
	{
		setRect(rect);
		setItemRotation(rotation);
		setBitmap(bitmap);
	}
}
