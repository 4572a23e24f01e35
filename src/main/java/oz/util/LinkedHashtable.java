/*
 * Keeps a list of keys in first-insertion order beside the Hashtable, updated in put, remove and
 * clear, and enumerates both keys and values from that list.
 */
package oz.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

/** Hashtable that hands its keys and values back in insertion order. */
public class LinkedHashtable extends Hashtable {
	private final ArrayList order = new ArrayList();

	public synchronized Object put(Object key, Object value) {
		// Putting a new value for an existing key keeps the key's original position.
		if (!containsKey(key))
			order.add(key);
		return super.put(key, value);
	}

	public synchronized Object remove(Object key) {
		order.remove(key);
		return super.remove(key);
	}

	public synchronized void clear() {
		order.clear();
		super.clear();
	}

	public synchronized Enumeration keys() {
		// Enumerates a copy, so later changes to the table don't disturb an enumeration in
		// progress.
		return Collections.enumeration(new ArrayList(order));
	}

	public synchronized Enumeration elements() {
		ArrayList values = new ArrayList();
		for (Object key : order)
			values.add(get(key));
		return Collections.enumeration(values);
	}
}
