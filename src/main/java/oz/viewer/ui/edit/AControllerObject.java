package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import org.json.JSONObject;

/**
 * 메모 및 이미지와 같은 툴 들을 선언한 추상 클래스, 각 아이템 별로 상속하여 각 기능 구현<br>
 */
public abstract class AControllerObject implements AEditableChildView
{
	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// static variables
	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int CANVASITEM_TYPE_IMAGE = 0;
	public static final int CANVASITEM_TYPE_MEMO  = 1;

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// instance variables
	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	private Context mContext;

	private AEditableBaseView mBaseView;

	/**
	 * Owned and created once. setRect copies values into it, and getRect returns this same object,
	 * so changes made through it move the item.
	 */
	private RectF m_rect;      // view rect.

	private int   m_itemType;  // item type

	private double m_rotation; // item rotation

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// methods
	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * sets bounds of the view
	 * @param left    left bound
	 * @param top     top bound
	 * @param right   right bound
	 * @param bottom  bottom bound
	 */
	public void setRect(float left, float top, float right, float bottom) { getRect().set(left, top, right, bottom); }

	/**
	 * sets bounds of the view
	 * @param rect  bounds
	 */
	public void setRect(Rect rect) { getRect().set(rect); }

	/**
	 * sets bounds of the view
	 * @param rect  bounds
	 */
	public void setRect(RectF rect) { getRect().set(rect); }

	/**
	 * Constructor
	 * @param context  Context
	 * @param baseView Base view
	 */
	public AControllerObject(Context context, AEditableBaseView baseView, int itemType) {
		// The item type is stored as given and is not checked against the CANVASITEM_TYPE
		// constants.
		mContext = context;
		mBaseView = baseView;

		// Bounds start as all zeros until setRect is called.
		m_rect = new RectF();

		m_itemType = itemType; // 구분자 선언

		// Every item starts unrotated.
		setItemRotation(0.0);
	}

	@Override
	public AEditableBaseView getBaseView() { return mBaseView; }

	public Context getContext() { return mContext; }

	/**
	 * 개체의 회전각 알아내기
	 * @return rotation
	 */
	public double getItemRotation() { return m_rotation; }

	public void setItemRotation(double rotation) { m_rotation = rotation; }

	/**
	 * 개체의 타입 알아내기
	 * @return itemType
	 */
	public int getItemType() { return m_itemType; }

	/**
	 * gets bounds of the view
	 * @return rect
	 */
	public RectF getRect() { return m_rect; }

	/**
	 * parse the JSONObject
	 * @param json json
	 */
	public abstract void parse(JSONObject json);

	/**
	 * serialize the JSONObject
	 * @return json
	 */
	public abstract JSONObject serialize();
}
