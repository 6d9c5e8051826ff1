/*
 * Orders Typed objects by ascending getType value, so a priority queue using it yields the lowest
 * type first; equal types compare as 0.
 */
package analytics;

import java.util.Comparator;

public class TypeComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByType((Typed)arg0, (Typed)arg1) ;
	}

	public int compareByType(Typed lhs, Typed rhs)
	{
		int lhsTypeValue = lhs.getType() ;
		int rhsTypeValue = rhs.getType() ;
		if(lhsTypeValue > rhsTypeValue)	{
			return 1 ;
		}
		else if(lhsTypeValue < rhsTypeValue) {
			return -1 ;
		}
		else {
			return 0 ;
		}
	}
}
