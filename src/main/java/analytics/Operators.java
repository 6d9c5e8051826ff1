/*
 * Static factories, one per SqlOperator subclass, each returning a new operator for
 * SqlBuilder.where calls.
 */
package analytics;

public class Operators {
	public Operators() {
	}

	public static SqlOperator equalTo() {
		return new SqlOperator.EqualsOperator();
	}

	public static SqlOperator notEqualTo() {
		return new SqlOperator.NotEqualsOperator();
	}

	public static SqlOperator like() {
		return new SqlOperator.LikeOperator();
	}

	/**
	 * Writes two placeholders, so the value passed to where must supply two arguments, such as a
	 * two-element String[].
	 */
	public static SqlOperator between() {
		return new SqlOperator.BetweenOperator();
	}

	/**
	 * count is the number of placeholders: in(3) renders " IN (?,?,?)", and a count of zero or
	 * less renders an empty string.
	 */
	public static SqlOperator in(int count) {
		return new SqlOperator.InOperator(count);
	}

	/**
	 * Same placeholder counting as in, using NOT IN.
	 */
	public static SqlOperator notIn(int count) {
		return new SqlOperator.NotInOperator(count);
	}

	public static SqlOperator greaterThan() {
		return new SqlOperator.GreaterThanOperator();
	}

	public static SqlOperator lessThan() {
		return new SqlOperator.LessThanOperator();
	}

	public static SqlOperator greaterOrEqual() {
		return new SqlOperator.GreaterOrEqualOperator();
	}

	public static SqlOperator lessOrEqual() {
		return new SqlOperator.LessOrEqualOperator();
	}
	
	public static SqlOperator isNull() {
		return new SqlOperator.IsNullOperator();
	}
	
	public static SqlOperator isNotNull() {
		return new SqlOperator.IsNotNullOperator();
	}
}
