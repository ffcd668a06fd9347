package CLib;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Wraps a java.util.Hashtable with String-keyed get and put. put removes any existing key first,
 * so the new value replaces the old one.
 */
public class mHashtable {
	public Hashtable htb = new Hashtable();

	public mHashtable() {

	}

	public void clear() {
		htb.clear();
	}

	/**
	 * Hashtable.contains tests values, not keys; use containsKey for keys.
	 */
	public boolean contains(Object k) {
		return htb.contains(k);
	}

	public boolean containsKey(Object k) {
		return htb.containsKey(k);
	}

	public Object get(String k) {
		return htb.get(k);
	}

	public int size() {
		return htb.size();
	}

	public void put(String k, Object v) {
		if (htb.containsKey(k)) {
			htb.remove(k);
		}
		htb.put(k, v);
	}
	public void remove(Object k){
		htb.remove(k);
	}

	public Enumeration keys() {
		return htb.keys();
	}
}
