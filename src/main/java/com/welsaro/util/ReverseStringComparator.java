/*
 * Negates s2.compareTo(s1), which has the sign of s1.compareTo(s2), so strings sort in ascending
 * natural order.
 */
package com.welsaro.util;

import java.util.Comparator;

class ReverseStringComparator implements Comparator
{
	public int compareReverse(String s1, String s2)
	{
		int i = s2.compareTo(s1);
		return -i;
	}

	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareReverse((String) lhs, (String) rhs);
	}
}
