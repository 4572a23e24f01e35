/*
 * Holds int constants used as view ids, numbered one after another from 1001 to 1038 with no
 * repeats. They are grouped by name prefix for plain, radio, PDF, HTML, OZD, PPT, WORD and print
 * options.
 */
package oz.viewer.ui.dlg;

/**
 * View ids of the option dialogs' check boxes and radio buttons. Each is distinct, since the
 * listeners tell the buttons apart by getId().
 */
public class OZOnCheckedChangeListener {
	public static final int CHECK1 = 1001;
	public static final int CHECK2 = 1002;
	public static final int CHECK3 = 1003;
	public static final int CHECK4 = 1004;
	public static final int CHECK5 = 1005;
	public static final int CHECK6 = 1006;
	public static final int CHECK7 = 1007;
	public static final int CHECK8 = 1008;
	public static final int CHECK9 = 1009;
	public static final int CHECK10 = 1010;
	public static final int CHECK11 = 1011;
	public static final int CHECK12 = 1012;
	public static final int CHECK13 = 1013;
	public static final int CHECK14 = 1014;
	public static final int CHECK15 = 1015;
	public static final int CHECK16 = 1016;
	public static final int CHECK17 = 1017;
	/**
	 * CHECK25 continues the sequence at 1018 instead of matching the number in its name, so an id
	 * cannot be worked out from its name.
	 */
	public static final int CHECK25 = 1018;
	public static final int R1 = 1019;
	public static final int R2 = 1020;
	public static final int R3 = 1021;
	public static final int R4 = 1022;
	public static final int PDF_CHECK1 = 1023;
	public static final int PDF_CHECK2 = 1024;
	public static final int PDF_CHECK3 = 1025;
	public static final int PDF_CHECK4 = 1026;
	public static final int NONE = 1027;
	public static final int COMMENTING_FILLING_IN_FORMFIELDS_AND_SIGNING = 1028;
	public static final int PAGELAYOUT_FILLING_IN_FORMFIELDS_AND_SIGNING = 1029;
	public static final int ANY_EXCEPT_EXTRACTING_OF_PAGES = 1030;
	public static final int HTML_CHECK1 = 1031;
	public static final int HTML_CHECK2 = 1032;
	public static final int OZD_CHECK2 = 1033;
	public static final int OZD_CHECK3 = 1034;
	public static final int PPT_CHECK2 = 1035;
	public static final int WORD_CHECK2 = 1036;
	public static final int WORD_CHECK3 = 1037;
	/**
	 * PRINT_CHECK is the last id at 1038; a new id placed after it keeps every value distinct.
	 */
	public static final int PRINT_CHECK = 1038;
}
