/*
 * Implements an input component that opens a dialog with a DatePicker, an optional TimePicker and,
 * when allowed, an "empty" message view, then reports the chosen moment to native code.
 * Configuration comes first: setComponentText sets the pattern, the starting date and time and
 * whether the pattern has time fields; setMaxDate and setMinDate parse the bounds through
 * splitDate; setAllowedEmpty enables the empty state. onClick, called directly or from Open,
 * builds the dialog with initDateTimePickerDialog, shows it, then adjusts the calendar layout and
 * minimum size, and onConfigurationChanged repeats those steps while it is open. confirm turns the
 * picker values into epoch milliseconds and passes them with an empty flag to nativeOnClick. The
 * ready flag and the dialog field keep a second dialog from opening, and the dismiss listener
 * resets them and drops both pickers.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import oz.util.OZButton;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * 날짜/시간 선택 컴포넌트
 */
public class ICDateTimePickerWnd extends OZInputComponent {
    /**
     * Resource key passed to OZAndroidResource.getResource to get the text shown in the empty
     * view.
     */
    private final String TEXT_RES_EMPTY_MSG = "datetimepicker.empty.msg";
    
    Dialog dialog = null;
    /**
     * True while no dialog is open; onClick sets it false after openInputComponentDialog and the
     * dismiss listener sets it back, and setCalendarDirection and onConfigurationChanged only act
     * while it is false.
     */
    boolean ready = true;
    
    String datePattern;
    /**
     * When the empty state is confirmed, isUpdateValue becomes the negation of this flag; with
     * allowedEmpty it also makes a new dialog open in the empty state.
     */
    boolean keepValue;
    
    /**
     * Month is 1-based (Calendar.MONTH + 1) and is turned back into 0-based when passed to
     * DatePicker.init; hour and minute are only refreshed when the pattern has time fields.
     */
    int currentYear;
    int currentMonth;
    int currentDay;
    int currentHour;
    int currentMinute;
    
    String maxDateText;
    /**
     * Bound parts from setMaxDate via splitDate, month 1-based; maxDay also decides whether the
     * day field gets re-padded.
     */
    int maxYear;
    int maxMonth;
    int maxDay;
    
    String minDateText;
    int minYear;
    int minMonth;
    int minDay;
    
    /**
     * True when the pattern has an unquoted H, h, m, S or s; decides whether the TimePicker is
     * added to the dialog and shown or hidden.
     */
    boolean hasTime;
    int reservedInt1;
    int reservedInt2;
    
    DatePicker datePicker = null;
    TimePicker timePicker = null;
    TextView emptyView = null;
    boolean allowedEmpty = false;
    /**
     * When true, the next dialog build shows the pickers even if it would otherwise open empty;
     * cleared after every build.
     */
    boolean needsReset;

    /**
     * @param context Context
     */
    public ICDateTimePickerWnd(Context context) {
        super(context, 0x3B);   // Date Time Picker Object ID = 59
        
        setBackgroundColor(0);
        bringToFront();
    }
    
    /**
     * Reads the DatePicker's max and min dates through reflection and returns true when the range
     * is at least 14 days. With time fields, small devices get false, and otherwise the calendar
     * view is shrunk to 200 dp and four weeks as a side effect of the check, so every call repeats
     * that resizing. Any reflection failure is printed and yields false.
     */
    private boolean ableUseCalendar(){
		try {
			long maxDate = (Long)datePicker.getClass().getMethod("getMaxDate").invoke(datePicker);
			long minDate = (Long)datePicker.getClass().getMethod("getMinDate").invoke(datePicker);
			
			// 86,400,000 ms per day times 14 gives 1,209,600,000 ms.
			long limitDate = 86400000L * 14L;

			if (maxDate - minDate >= limitDate){
				if(hasTime){
					//작은 단말에서는 시간과 함께 캘린더를 보여주지 않음
					if(OZStorage.isSmallDevice(getContext()))
						return false;

					//캘린더 뷰 크기 조절
					ViewGroup calView = (ViewGroup)datePicker.getClass().getMethod("getCalendarView").invoke(datePicker);							
					// Assumes the calendar view sits in a LinearLayout; a ClassCastException lands
					// in the catch and the method returns false.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)calView.getLayoutParams();
					params.height = OZStorage.DpToPx(this.getContext(), 200.0f, false);
					calView.setLayoutParams(params);
					
					calView.getClass().getMethod("setShownWeekCount", int.class).invoke(calView, 4);
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return false;
    }

    /**
     * 확인버튼을 누르면 실행되는 callback 메소드
     */
    final void confirm()
    {
    	// Clearing focus first lets a value typed into a picker's text field be committed before
    	// the pickers are read below.
    	if(dialog != null && dialog.getCurrentFocus() != null)
    	{
			dialog.getCurrentFocus().clearFocus();
		}    	
    	
    	long result = 0;
    	boolean isEmpty = false;   	
    	
    	// The text is parsed in the default time zone, e.g. 5 March 2024, 09:07 becomes
    	// "2024-03-05 09:07:00" and then its local epoch milliseconds.
    	DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	
    	// 날짜정보    	
    	String year = String.format("%s", datePicker.getYear());
    	// DatePicker months are 0-based, so March (2) becomes "03".
    	String month = String.format("%02d", datePicker.getMonth() + 1);
    	String day = String.format("%02d", datePicker.getDayOfMonth());
    	// 시간정보
    	String hour   = String.format("%02d", timePicker.getCurrentHour());
    	String minute = String.format("%02d", timePicker.getCurrentMinute());
    	String second = "00";
    	// 날짜를 long으로 변환
    	String time = String.format("%s %s", String.format("%s-%s-%s", year, month, day), String.format("%s:%s:%s", hour, minute, second));
    	Date date = null;
    	try {
    		date = formatter.parse(time);
    	} catch (ParseException e) {
    		Log.e("OZViewer", "Not supported pattern(confirm) : " + e.getLocalizedMessage());
    		// If parsing fails, the current time is used instead.
    		date = new Date();
    	}
    	
    	// A hidden empty view means the pickers are showing and a real value was picked; otherwise
    	// the empty state was chosen, and the millis still computed from the pickers are sent with
    	// isEmpty true.
    	if(emptyView.getVisibility() == View.GONE){
    		//값 있음
    		isUpdateValue = true;    		
    		result = date.getTime();
    		isEmpty = false;
    	}
    	else{
    		isUpdateValue = !keepValue;
    		
    		result = date.getTime();
    		isEmpty = true;
    	}

    	// 날짜정보를 콜백으로 전달 
    	nativeOnClick(result, isEmpty);

    	UpdateValue();
    }
    
    /**
     * Bounds written as two digits / two digits / four digits, e.g. "12/31/2025", are parsed as
     * MM/dd/yyyy; every other text uses the component's datePattern.
     */
    private String getMinMaxPattern(String dtstring){
    	String result = datePattern;
    	
		//mm/dd/yyyy
		if(dtstring.matches("^[0-9]{2}/[0-9]{2}/[0-9]{4}$")){
			result = "MM/dd/yyyy";
		}

		return result;    
    }
    
    /**
     * 날짜 다이얼로그 초기 설정 메소드
     */
    private Dialog initDateTimePickerDialog() {    	
    	// 각종 객체 생성
    	datePicker = new DatePicker(getContext());
    	// Fresh pickers are created on every build because the dismiss listener sets both fields
    	// to null. The bounds are applied before init so the initial date is checked against them.
    	timePicker = new TimePicker(getContext());
    	emptyView = new TextView(getContext());
    	
    	// 날짜 선택기의 여백 및 크기 설정
    	datePicker.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
    	datePicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	
    	//최대 최소값 지정
    	setDatePickerMinMax();
    	
    	timePicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	//공통 설정
    	timePicker.setCurrentHour(currentHour);
		timePicker.setCurrentMinute(currentMinute);
		
    	emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    	
    	//최대 날짜를 넘지 않도록 보정
    	int year = currentYear;
		int month = currentMonth;
		int day = currentDay;
		
		// Clamps the starting date to the max bound, e.g. start 2025-06-10 with max 2025-05-20
		// takes the month branch and yields 2025-05-20.
		if (year> maxYear) {
			year = maxYear;
			month = maxMonth;
			day = maxDay;
		}
		else if (year == maxYear && month > maxMonth) {
			month = maxMonth;
			day = maxDay;
		}
		else if (year == maxYear && month == maxMonth && day > maxDay) {
			day = maxDay;
		}
    	
    	// With a one-digit max day, a listener re-pads the day field whenever the max date is
    	// selected, e.g. maxDay 5 shows "05"; it finds the field through the platform ids "day"
    	// and "numberpicker_input", and any failure is caught and printed.
    	if(maxDay >= 10){
    		datePicker.init(year, month - 1, day, null);
    	}
    	else{
    		// 최대 날짜의 일이 한 자리이면 앞에 0을 붙여 표시
	    	datePicker.init(year, month - 1, day,
	    			new DatePicker.OnDateChangedListener() {
	    				@Override 
	    				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) { 
	    					
	    					if(year == maxYear && monthOfYear + 1 == maxMonth && dayOfMonth == maxDay)
	    					{
	    						try {
	    							int DayId = getResources().getIdentifier("day", "id", "android");
	    							ViewGroup DayPicker = (ViewGroup) datePicker.findViewById(DayId);
									
	    							int edittextId = getResources().getIdentifier("numberpicker_input", "id", "android");
	    							EditText Dayedittext = (EditText) DayPicker.findViewById(edittextId);
	    							Dayedittext.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
	    							Dayedittext.setText((maxDay > 9 ? "" : "0") + maxDay);
	    						} catch (Exception e1) {
	    							e1.printStackTrace();
	    						}
	    					}
	    				}
	    			});

	    	if(year == maxYear && month == maxMonth && day == maxDay){
	    		datePicker.updateDate(maxYear, maxMonth - 1, maxDay);
	    	}
    	}
		
    	// Must run after setDatePickerMinMax, because ableUseCalendar reads the picker's min and
    	// max dates.
    	setUseCalendar();   	
    	
    	// 날짜 다이얼로그 생성
    	OZInputComponent$OZInputComponentDialogBuilder builder = new OZInputComponent$OZInputComponentDialogBuilder(this, this.getContext());
    	
		builder.setTitle(getTooltip_2());
		// DateTimePicker Size는 550dp를 기본으로 고정 
		int minWidth = OZStorage.DpToPx(getContext(), 550.0f, true, true, true);
		builder.setMinWidth(minWidth);    		
		
		builder.addView(datePicker, 12000);
    	// Without time fields the TimePicker never gets a parent, and onClick and
    	// onConfigurationChanged check getParent() before adding its size.
    	if(hasTime) {
    		// 패딩 설정
    		timePicker.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, OZStorage.padding_10);
    		
    		builder.addView(timePicker, 12000);
    	}

        // The dialog opens empty only when empty values are allowed, keepValue is set and no reset
        // is pending; otherwise the empty view is hidden and the pickers show.
        if(!needsReset && allowedEmpty && keepValue){	
			//빈 값 상태로 생성
        	datePicker.setVisibility(View.GONE);
        	if(hasTime){
        		timePicker.setVisibility(View.GONE);
        	}
		}
    	else{
    		emptyView.setVisibility(View.GONE);
    	}
    	
    	setEnableInitBtn(datePicker.getVisibility() == View.VISIBLE );
    	needsReset = false;
    		
		// Prev/next navigation or an allowed empty state needs the custom view with its own
		// buttons; otherwise the builder's standard positive and negative buttons are used.
		if(isEnablePrevNext() || allowedEmpty)
		{
			nativeFindPrevNextComponent();
			builder.setUseCustomView(true);
			button = getInitButton(!isEnableInitBtn());     		
			
			if(allowedEmpty)
			{  	    			
    			emptyView.setGravity(Gravity.CENTER);
    			emptyView.setText(OZAndroidResource.getResource(TEXT_RES_EMPTY_MSG));
    			emptyView.setTextSize(20);

    			// Tapping the empty message brings back the pickers and re-enables the reset
    			// button with its active drawable.
    			emptyView.setOnClickListener(new View.OnClickListener(){
    				@Override
    				public void onClick(View v) {
    					if(v.getVisibility() != View.GONE){
    						v.setVisibility(View.GONE);
    						datePicker.setVisibility(View.VISIBLE);
    						if(hasTime){
    							timePicker.setVisibility(View.VISIBLE);
    						}
    						button.setClickable(true);
    						changeDrawable(button, "resource/default_btn_empty@2x.png", m_isIconType);
    					}
    				}
    			});       	    			
    			builder.addView(emptyView, 12000);   	   
				
    			// 버튼 추가
    			builder.addButton(button, 11230, new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					emptyView.setVisibility(View.VISIBLE);
    					datePicker.setVisibility(View.GONE);
    					if(hasTime){
    						timePicker.setVisibility(View.GONE);
    					}
    					///해당 컴포넌트를 누를 수 없음
    					v.setClickable(false);
    					changeDrawable(button, "resource/default_btn_empty_d@2x.png", m_isIconType);	// OFF 상태로 변경
    				}
    			});
			}
    		
    		// 버튼 추가
    		OZButton btnCancel = getCancelButton();
    		builder.addButton(btnCancel, 11230, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel calls UpdateValue without confirm, so nativeOnClick receives no new
					// date.
					UpdateValue();
					endIgnoreScrollEvent();
					dialog.dismiss();	//닫아주고
				}
			});
    		
    		OZButton btnConfirm = getConfirmButton();
    		builder.addButton(btnConfirm, 11230, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirm();
					endIgnoreScrollEvent();
					dialog.dismiss();	//닫아주고
				}
			});

    		// Prev and next first confirm the current value, then move to the neighbouring
    		// component and close this dialog.
    		if(isEnablePrevNext() && isShowPrevNextBtn()){
        		OZButton btnPrev = getPrevButton();
        		OZButton btnNext = getNextButton();
        		builder.addPrevNextButton(btnPrev, btnNext, 11210, 11210, 
    				new View.OnClickListener() {	// 이전 이벤트처리
    					@Override
    					public void onClick(View v) {
    						if(isShowPrevBtn() && v.isClickable()){
        	    				//클릭 두번 방지를 위해서(애니메이션 처리 전이라 연속 클릭되는 경우 방지)
        	    				v.setClickable(false);
        	    				confirm();	// 확인
        	    				showPrevNextComp(getPrevCompId(), true);
        	    				closeInputComponentDialog();
    						}
        				}
    		    	},    			 
    				new View.OnClickListener() {	// 다음 이벤트 처리
    					@Override
    					public void onClick(View v) {
    						if(isShowNextBtn() && v.isClickable()){
        	    				//클릭 두번 방지를 위해서(애니메이션 처리 전이라 연속 클릭되는 경우 방지)
        	    				v.setClickable(false);
        	    				confirm();	// 확인
        	    				showPrevNextComp(getNextCompId(), false);
        	    				closeInputComponentDialog();
    						}
        				}
    		    	});
    		}
		}
		else 
		{
			if(hasTooltip())
			{
				builder.setUseCustomTitle(240);
			}
			else
			{
				builder.getBuilder().setTitle("DateTimePicker");
				builder.getBuilder().setIcon(android.R.drawable.ic_dialog_info);
				builder.setUseCustomTitle(0);
			}

    		// OK Button
    		builder.getBuilder().setPositiveButton(OZAndroidResource.getResource(60014), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					confirm();
				}
			});
    		// Cancel Button
    		builder.getBuilder().setNegativeButton(OZAndroidResource.getResource(60015), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UpdateValue();
				}
			});

    		// In the standard-button path the custom view built from the added pickers becomes the
    		// dialog's content.
    		builder.getBuilder().setView(builder.createCustomView());
		}
    	
    	return builder.create();
    }
    
    @Override
    protected void realDraw(Canvas g, float left, float top, float right, float bottom, float scale, int colorBackground, Typeface font) {
    	// Only records the bounds; the component itself draws nothing here.
    	setComponentBounds(left, top, right, bottom, scale);
    }

    /**
     * Strips quoted literals, up to the end of the text if a quote is left open, then looks for
     * time letters. E.g. "yyyy'month'MM" becomes "yyyyMM" and returns false, while "yyyy-MM-dd
     * 'at' HH:mm" keeps "HH:mm" and returns true.
     */
    private boolean isExistTimePattern(String pattern)
	{
    	String tempPattern = pattern;
    	
    	//특정 패턴은 제거하고 시간의 유무를 판단
    	StringBuilder pat = new StringBuilder(tempPattern);
		while (true) {
			int start = pat.indexOf("'");
			if (start > -1) {
				int end = pat.indexOf("'", start + 1);
				if (end > -1) {
					pat.delete(start, end + 1);
				} else {
					pat.delete(start, pat.length());
				}
			} else {
				break;
			}
		}
		tempPattern = pat.toString();
		
		if(tempPattern.equalsIgnoreCase("STRING") 
				|| (tempPattern.indexOf("H") < 0
				&& tempPattern.indexOf("h") < 0
				&& tempPattern.indexOf("m") < 0
				&& tempPattern.indexOf("S") < 0
				&& tempPattern.indexOf("s") < 0)) {
			
			return false;
		}
		else
			return true;
	}
    
    /**
     * ESC acts like the cancel button: no confirm, just UpdateValue and close.
     */
    @Override
    protected boolean OnESCKeyPress(KeyEvent event){
    	UpdateValue();
		endIgnoreScrollEvent();
    	closeInputComponentDialog();
		return true;
    }

    @Override
    protected boolean OnEnterKeyPress(KeyEvent event)
    {
		confirm();
		
		endIgnoreScrollEvent();
    	closeInputComponentDialog();
		
		return true;
	}

    /**
     * Tab confirms, then moves to the previous component with Shift held or to the next one
     * without it.
     */
    @Override
    protected boolean OnTabKeyPress(KeyEvent event)
	{
		boolean isShift = event.isShiftPressed();
		confirm();
		
		if (isShift) {
			showPrevNextComp(getPrevCompId(), true);
		} else {
			showPrevNextComp(getNextCompId(), false);
		}
		
		closeInputComponentDialog();
		
		return true;
	}
    /**
     * With empty values allowed this acts like the reset button and consumes the key; otherwise it
     * returns false and the key is not handled here.
     */
    @Override
    protected boolean OnDelKeyPress(KeyEvent event){
    	if(allowedEmpty){
    		emptyView.setVisibility(View.VISIBLE);
			datePicker.setVisibility(View.GONE);
			if(hasTime){
				timePicker.setVisibility(View.GONE);
			}
			button.setClickable(false); ///해당 컴포넌트를 누를 수 없음
			
			changeDrawable(button, "resource/default_btn_empty_d@2x.png", m_isIconType);	// 리셋시 OFF 상태로 생성
    		return true;
    	}
    	return false;
    }

	@Override
	protected void Open() {
		super.Open();

		// With the keyboard showing, it is removed first and the dialog opens 200 ms later, with
		// scroll events ignored during the wait.
		if(isOpenKeyboard()){
			removeKeyboardByDummy();
			
			beginIgnoreScrollEvent();
			
			postDelayed(new Runnable(){					
				public void run(){
					endIgnoreScrollEvent();
					onClick();
				}				
			}, 200);
		}
		else{
			onClick();
		}
	}
    
	@Override
	protected void closeInputComponentDialog(){
		// Dismissing runs the dismiss listener, which sets dialog to null before calling this
		// method again, so the second call skips the dismiss.
		if(dialog != null)
		{
			dialog.dismiss();
		}

		super.closeInputComponentDialog();
	}

	public void onClick() {		
		// Opens only for enabled e-form input; ready and a null dialog keep a second tap from
		// building another dialog.
		if(isEform() && getComponentEnabled() && nativeEnableInputAll()){
			if(dialog == null && ready && ableOpenInputComponentDialog()){
				openInputComponentDialog(this);
				ready = false;  
				nativeOnFocus(true);
				// If isStatus reports either listed status, the focus and ready flag are undone
				// and the dialog is closed before it is built.
				if(isStatus(new int[]{64, 32})){
					nativeOnFocus(false);
					ready = true;
					closeInputComponentDialog();
					return;
				}
				
				// 날짜 다이얼로그 관련 초기설정
				dialog = initDateTimePickerDialog();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {           
						// 포커스 해제
						nativeOnFocus(false);
						ready = true;
						// Clearing the dialog and both pickers makes the next onClick rebuild
						// everything, so confirm must not run after dismissal.
						ICDateTimePickerWnd.this.dialog = null;
						datePicker = null;
						timePicker = null;
						closeInputComponentDialog();
					}
				});
				
				// 다이얼로그 화면에 보이기
				dialog.show();

				View view = dialog.findViewById(9999);
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				view.requestFocus();
				
				onDialogChangeOrientation(dialog);
				
				// The calendar layout is adjusted only when the range allows a calendar; otherwise
				// only the time picker orientation may change.
				if(ableUseCalendar())
				{
					setCalendarDirection();
				}
				else 
				{
					if(hasTime){
						setTimePickerOrientation();
					}					
				}
				
				//실제 크기 얻어오기
				datePicker.measure(0, 0);	
				int width = datePicker.getMeasuredWidth();
				int height = datePicker.getMeasuredHeight();
				
				if(timePicker.getParent() != null){
					timePicker.measure(0, 0);
					
					LinearLayout layout = (LinearLayout) dialog.findViewById(12000);
					if(layout.getOrientation() != LinearLayout.HORIZONTAL)
						height += timePicker.getMeasuredHeight();	//현재 Vertical상태로 보여주기에 시간의 크기만큼 추가
					else
						width += timePicker.getMeasuredWidth();		//현재 Horizontal 상태니 시간의 width 만큼 증가
				}
				
				dialog.findViewById(12000).setMinimumWidth(width + OZStorage.padding_20);
				dialog.findViewById(12000).setMinimumHeight(height + OZStorage.padding_20);															
			}
			else {
				if (isInputRender() && !ableOpenInputComponentDialog()) {
					if (getOpenDialogComponent() != this) {
						onCloseInputComponent(false);
					}
				}
			}
		} 
		
		// 열려있는 Dialog가 없을 경우 설정값 초기화
		if(dialog == null){
			setStatus(0);
		}
	}

	/**
	 * Uses the shorter screen side in dp (height in landscape, width in portrait) and rearranges
	 * the picker when it is under 550 dp, plus the status bar height in portrait. E.g. a 411 dp
	 * portrait width is below 550 + 24 dp, so the calendar gets 90% of that width as its height
	 * and the layout goes vertical. It relies on the picker's first child being a LinearLayout
	 * whose second child is the calendar; any failure is caught and printed.
	 */
	private void setCalendarDirection(){
		if(!ready){
			boolean isLandscape = OZStorage.IsDisplayLandscape(getContext());
			Point ss = OZStorage.getScreenSize(getContext());
			float width = isLandscape ? ss.y : ss.x;
			width /= OZStorage.DpPerPx(getContext(), true);
			
			int minLimitWidth = 550;
			
			if(width < (isLandscape ?
					minLimitWidth : (minLimitWidth + OZStorage.PxToDp(getContext(), OZStorage.getStatusBarHeight(getContext()), false)))){
				try {
					LinearLayout mainView = (LinearLayout)datePicker.getChildAt(0);
					mainView.setGravity(Gravity.CENTER_VERTICAL);
					mainView.setPadding(OZStorage.DpToPx(getContext(), 10.0f, true), 0, 0, 0);
					
					ViewGroup calView = (ViewGroup)mainView.getChildAt(1);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)calView.getLayoutParams();					
					params.leftMargin = 0;
					params.height = OZStorage.DpToPx(this.getContext(), width * 0.9f, false, true, true);
					
					if(isLandscape){
						mainView.setOrientation(LinearLayout.HORIZONTAL);
						params.bottomMargin = 0;
						
					}
					else {
						mainView.setOrientation(LinearLayout.VERTICAL);
						params.bottomMargin = OZStorage.DpToPx(getContext(), 20.0f, false);
					}
					
					calView.getClass().getMethod("setShownWeekCount", int.class).invoke(calView, 4);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Only on small devices: the picker container is vertical in portrait and horizontal in
	 * landscape.
	 */
	private void setTimePickerOrientation(){
		if(dialog != null && hasTime){			
			if(OZStorage.isSmallDevice(getContext())){	//작은 단말이고
				
				LinearLayout layout = (LinearLayout) dialog.findViewById(12000);				
				boolean isHorizontal = OZStorage.IsDisplayLandscape(getContext());
				layout.setOrientation(!isHorizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);								
			}
		}
	}
	
	private void setUseCalendar()
	{
	    try {
			// The calendar view is switched on only for ranges of at least 14 days; a reflection
			// failure is printed and the picker keeps its default.
			Method mSetCalendarViewShown = datePicker.getClass().getMethod("setCalendarViewShown", boolean.class);
	
		    if(ableUseCalendar())	//날짜 범위가 큰 경우(>=14일)만 Calendar뷰 사용 
		    	mSetCalendarViewShown.invoke(datePicker, true);
		    else			   	
		    	mSetCalendarViewShown.invoke(datePicker, false);	//Calendar뷰 끄기
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The max bound covers the whole last day (23:59:59.999) and the min bound starts at 00:00; if
	 * max falls before min, the fixed range from 1753-01-01 to 9998-12-31 is used instead.
	 */
	private void setDatePickerMinMax(){
		try {			
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			Date maxDate = formatter.parse(String.format("%s-%s-%s", maxYear, maxMonth, maxDay) + " 23:59:59.999");
			Date minDate = formatter.parse(String.format("%s-%s-%s", minYear, minMonth, minDay) + " 00:00:00.000");
			
			if(maxDate.getTime() < minDate.getTime())
			{
				maxDate = formatter.parse("9998-12-31 23:59:59.999");
				minDate = formatter.parse("1753-01-01 00:00:00.000");
			}
			
			Class<?> mDatePickerClass = datePicker.getClass();
			Method mSetMaxDate = mDatePickerClass.getMethod("setMaxDate", new Class[]{long.class});
			mSetMaxDate.invoke(datePicker, maxDate.getTime());
			Method mSetMinDate = mDatePickerClass.getMethod("setMinDate", new Class[]{long.class});
			mSetMinDate.invoke(datePicker, minDate.getTime());			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {    	
    	// While a dialog is open, a landscape or portrait change repeats the title, calendar,
    	// orientation and minimum-size steps from onClick.
    	if(!ready)
    	{
        	switch(newConfig.orientation)
        	{
	            case Configuration.ORIENTATION_LANDSCAPE:
	            case Configuration.ORIENTATION_PORTRAIT:
	            {
            		if(hasTooltip())
            		{
	    				onDialogChangeOrientation(dialog);
            		}

            		if(ableUseCalendar())
    				{
    					setCalendarDirection();
    				}
            		else 
    				{
    					if(hasTime){
    						setTimePickerOrientation();
    					}	
    				}	            		
            		
					datePicker.measure(0, 0);	
					int width = datePicker.getMeasuredWidth();
					int height = datePicker.getMeasuredHeight();

					if(timePicker.getParent() != null){
						timePicker.measure(0, 0);
						
						LinearLayout layout = (LinearLayout) dialog.findViewById(12000);
						if(layout.getOrientation() != LinearLayout.HORIZONTAL)
							height += timePicker.getMeasuredHeight();	//현재 Vertical상태로 보여주기에 시간의 크기만큼 추가
						else
							width += timePicker.getMeasuredWidth();		//현재 Horizontal 상태니 시간의 width 만큼 증가
					}
					
					dialog.findViewById(12000).setMinimumWidth(width + OZStorage.padding_20);
					dialog.findViewById(12000).setMinimumHeight(height + OZStorage.padding_20);					
	            	break;
	            }
	            default: break;
        	}        	
    	}
    	super.onConfigurationChanged(newConfig);
    }

    protected void setAllowedEmpty(boolean allowedEmpty)
    {
    	this.allowedEmpty = allowedEmpty;
    }
    
    //기존 생성자에 정보만 업데이트 시키기
    protected void setComponentText(String strPattern, long timeMillis, boolean keepValue)
    {
    	// Strips the "date_", "d_" or "D_" prefix, and "STRING" or patterns starting with "ggge"
    	// or "ge" become yyyy-MM-dd, e.g. "d_yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd HH:mm" with
    	// time fields.
    	if(strPattern.startsWith("date_")){	//기존방식 유지
			strPattern = strPattern.substring(5);
		}
		else if(strPattern.startsWith("d_") || strPattern.startsWith("D_")){	//현재 d_yyyy-MM-dd or D_yyyy-MM-dd strPattern..
			strPattern = strPattern.substring(2);
		}
		else if("STRING".equals(strPattern)){ //String 표현
			strPattern = "yyyy-MM-dd";
		}
		
		if(strPattern.startsWith("ggge") || strPattern.startsWith("ge")){
			strPattern = "yyyy-MM-dd";	//기본 패턴 사용
		}		
		this.datePattern = strPattern;
    	this.keepValue = keepValue;
    
	    // The milliseconds are split into fields in the default time zone.
	    Date date = new Date(timeMillis);
		int[] timeSet = new int[5];
		Calendar myCal = Calendar.getInstance();
		myCal.setTime(date);
		timeSet[0] = myCal.get(Calendar.YEAR);
		timeSet[1] = myCal.get(Calendar.MONTH) + 1;
		timeSet[2] = myCal.get(Calendar.DATE);
		timeSet[3] = myCal.get(Calendar.HOUR_OF_DAY);
		timeSet[4] = myCal.get(Calendar.MINUTE);
		// 입력받은 문자에 대한 값 설정 
		currentYear = timeSet[0];
		currentMonth = timeSet[1];
		currentDay = timeSet[2];
		
		if(isExistTimePattern(strPattern))
		{
			hasTime = true;
			currentHour = timeSet[3];
			currentMinute = timeSet[4];
		}
		else
		{
			hasTime = false;
		}
	}
    
    protected void setMaxDate(String sMaxDate)
    {
    	maxDateText = sMaxDate;
	    // Only year, month (1-based) and day are kept; the hour and minute from splitDate are not
	    // used for bounds.
	    int[] timeSet = splitDate(sMaxDate, getMinMaxPattern(sMaxDate));	// 날짜 분해 
		
		// 입력받은 문자에 대한 값 설정 
	    maxYear = timeSet[0];
	    maxMonth = timeSet[1];
	    maxDay = timeSet[2];
	}
    
    protected void setMinDate(String sMinDate)
    {
    	minDateText = sMinDate;
    	int[] timeSet = splitDate(sMinDate, getMinMaxPattern(sMinDate)); // 날짜 분해 

    	// 입력받은 문자에 대한 값 설정 
	    minYear = timeSet[0];
	    minMonth = timeSet[1];
	    minDay = timeSet[2];
	}
    
	/**
	 * 날짜 분해 메소드
	 * 
	 * @param sDate
	 *            날짜
	 * @param datePattern
	 *            날짜 패턴
	 * @return 계산된 년월일시분의 배열
	 */
    private int[] splitDate(String sDate, String datePattern)
    {
    	// Patterns containing yy, MM and dd, or "STRING", are used as given. Others are rebuilt as
    	// yyyy-MM-dd followed by the time part from the first H/h or m, e.g. "MM/dd HH:mm" becomes
    	// "yyyy-MM-ddHH:mm". Because Math.min takes -1 when either letter is missing, such
    	// patterns fall back to plain yyyy-MM-dd.
    	Date date = null;
    	
    	try
    	{
	    	// 날짜 패턴 설정
    		if(datePattern.equalsIgnoreCase("STRING") || (datePattern.indexOf("yy") >= 0 && datePattern.indexOf("MM") >= 0 && datePattern.indexOf("dd") >= 0))
    		{
    			// EMPTY : Standard format(no transform action)
    		}
    		else
    		{
    			int nHPos = datePattern.indexOf("H") == -1 ? datePattern.indexOf("h") : datePattern.indexOf("H");
    			int nMPos = datePattern.indexOf("m");
    			int nPos = Math.min(nHPos, nMPos);
    			if(nPos != -1)
				{
					// 시분초 부분을 잘라냄
					String sTimePart = datePattern.substring(nPos);
					if(!"".equals(sTimePart))
					{
						datePattern = "yyyy-MM-dd" + sTimePart;
					}
					else { datePattern = "yyyy-MM-dd"; }
				}
				else { datePattern = "yyyy-MM-dd"; }
		}
	    	// DateFormat 설정
	    	DateFormat formatter = new SimpleDateFormat(datePattern, OZStorage.getViewerLocale());
	
	    	// 빈 문자열이면 현재 날짜 사용
	    	if("".equals(sDate))
	    	{
	    		date = new Date();
	    	}
	    	else
	    	{
	    		date = formatter.parse(sDate);
	    	}
    	}
    	catch(Exception e)
    	{
    		// Any failure, whether a bad pattern or bad text, retries with yyyy-MM-dd; if that
    		// also fails, the current date is used.
    		Log.e("OZViewer", "Not supported pattern : " + e.getLocalizedMessage());
    		
    		// Use standard format : yyyy-MM-dd
    		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", OZStorage.getViewerLocale());
    		try { date = formatter.parse(sDate); }
    		catch(ParseException pe)
    		{
    			Log.e("OZViewer", "Not supported text : " + pe.getLocalizedMessage());
    			
    			// Use current date
    			date = new Date();
    		}
    	}
		// 날짜 분해
		
		int[] timeSet = new int[5];
		// Returns year, 1-based month, day, 24-hour hour and minute.
		Calendar myCal = Calendar.getInstance();
    	
		// 달력에 분해할 날짜 입력
		myCal.setTime(date);
		// 달력으로 년월일시분 분해
		timeSet[0] = myCal.get(Calendar.YEAR);
		timeSet[1] = myCal.get(Calendar.MONTH) + 1;
		timeSet[2] = myCal.get(Calendar.DATE);
		timeSet[3] = myCal.get(Calendar.HOUR_OF_DAY);
		timeSet[4] = myCal.get(Calendar.MINUTE);
		return timeSet;
    }
    
    /**
     * Implemented in native code; receives the epoch millis and the empty flag from confirm.
     */
    public native void nativeOnClick(long ltime, boolean allowedEmpty);
}
