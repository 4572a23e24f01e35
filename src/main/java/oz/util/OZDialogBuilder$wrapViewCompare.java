package oz.util;

import java.util.Comparator;

public class OZDialogBuilder$wrapViewCompare implements Comparator{
	final OZDialogBuilder builder;

	public OZDialogBuilder$wrapViewCompare(OZDialogBuilder builder) {
		this.builder = builder;
	}

	/**
	 * Equal priorities tie, priority 0 sorts last, and other values sort ascending. For example,
	 * [0, 3, -2] becomes [-2, 3, 0].
	 */
	public int compare(OZDialogBuilder$wrapView object1, OZDialogBuilder$wrapView object2) {
		return object1.priority==object2.priority? 0
			   : (object1.priority==0?1
			     : object2.priority==0?-1
			     : object1.priority<object2.priority?-1:1);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compare((OZDialogBuilder$wrapView)lhs,(OZDialogBuilder$wrapView)rhs);
	}
}
