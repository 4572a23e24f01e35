/*
 * Holds one component's recorded state for history navigation: identity fields (id, type, document
 * index, page, z-order, version), its value and source value, and three selection flags. Page and
 * z-order are fixed at construction and form the key string "page_zorder", whose hash is cached as
 * the unique component id. The MD5 of the value is computed on first use and cached. isEqualValue
 * compares two records by identity first, then by value, by MD5 or by source value depending on
 * the component type.
 */
package oz.viewer.ui.history;

public class HistoryNavigationCompData {
	public int id;
	public int compType;
	public int docIndex;
	private int page;

	private int zorder;
	public int version;
	public String name;

	public boolean selectedValue;
	public boolean selectedValueOriginal;
	public boolean selectedValue2;

	public String value;
	public String srcValue;

	/**
	 * Cached hash of getUniqueCompString; 0 means not computed yet, so a key whose hash is 0 is
	 * hashed again on each call.
	 */
	private int uniqueKey = 0;

	private String md5 = null;

	public static final int TYPE_OZ_IC_BUTTON 				= 51;
	public static final int TYPE_OZ_IC_RADIOBUTTON 			= 52;
	public static final int TYPE_OZ_IC_CHECKBOX 			= 53;
	public static final int TYPE_OZ_IC_TEXTBOX 				= 54;
	public static final int TYPE_OZ_IC_LISTBOX 				= 55;
	public static final int TYPE_OZ_IC_SIGNPAD 				= 57;
	public static final int TYPE_OZ_IC_VOICERECORDER 		= 58;
	public static final int TYPE_OZ_IC_DATETIMEPICKER		= 59;
	public static final int TYPE_OZ_IC_NUMERICUPDOWN		= 60;
	public static final int TYPE_OZ_IC_RADIOBUTTONGROUP		= 81;
	public static final int TYPE_OZ_IC_IMAGEPICKER			= 82;

	public HistoryNavigationCompData(int page, int zorder) {
		this.page = page;
		this.zorder = zorder;
	}

	public String getMD5(){
		if(md5 == null)
			md5 = HistoryNavigationUtil.getMD5(value);

		return md5;
	}

	public int getPage(){
		return page;
	}

	/**
	 * For page 3 and zorder 12 the key is "3_12", and its String hash becomes the id shared by
	 * every record of that page and z-order.
	 */
	public int getUniqueCompId(){
		if(uniqueKey == 0)
			uniqueKey = getUniqueCompString().hashCode();

		return uniqueKey;
	}

    public String getUniqueCompString(){
        return String.format("%d_%d", page, zorder);
	}

	public int getZOrder(){
		return zorder;
	}

	/**
	 * zorder, version and the selection flags are not compared, so two records of the same
	 * component from different versions can be equal.
	 */
	public boolean isEqualValue(HistoryNavigationCompData data){

		if(data == null)
			return false;

		if(this == data)
			return true;

		if(id != data.id 			||
			docIndex != data.docIndex 	||
			page != data.page 			||
			compType != data.compType) {
			return false;
		}

		/////////////////////////////////////////////////////////////////////////////////
		/// 컴포넌트는 있지만 값이 없는 경우
		/////////////////////////////////////////////////////////////////////////////////
		if(this.value.isEmpty() && data.value.isEmpty()) {
			return true;
		}
		else if(this.value.isEmpty() != data.value.isEmpty()) {
			// Only one side empty means different; from here on both values are non-empty.
			return false;
		}

		String this_value = this.value;
		String that_value = data.value;

		// Any type not listed here compares its raw value text.
		switch(compType){
			//////////////////////////////////////////////////////////
			/// 값 대신 MD5 로 비교한다.
			//////////////////////////////////////////////////////////
			case TYPE_OZ_IC_SIGNPAD:
			case TYPE_OZ_IC_VOICERECORDER:
			case TYPE_OZ_IC_IMAGEPICKER:
			{
				String this_md5 = this.getMD5();
				String that_md5 = data.getMD5();

				// A missing digest on either side counts as different rather than equal.
				if(this_md5 == null || that_md5 == null)
					return false;

				this_value = this.md5;
				that_value = that_md5;
			}
			break;

			case TYPE_OZ_IC_CHECKBOX:
			{
				// Checkboxes compare srcValue instead of value.
				this_value = srcValue;
				that_value = data.srcValue;
			}
			break;
		}

		return this_value.equals(that_value);
	}

	/**
	 * 선택된 Item.
	 * @param value 선택 여부
	 */
	public void setSelectedValue(boolean value){
		// All three flags start out equal: selectedValueOriginal stays as the baseline,
		// selectedValue is the live choice, and selectedValue2 is the copy that the manager's
		// clearRevert saves and setRevert restores.
		selectedValueOriginal = value;
		selectedValue2 = selectedValueOriginal;
		selectedValue = selectedValueOriginal;
	}
}
