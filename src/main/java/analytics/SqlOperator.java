/*
 * Represents each operator as the SQL fragment returned by its toString, with its own spacing and
 * ? placeholders. SqlBuilder appends the fragment right after the column name, so symbol operators
 * attach with no space ("age>?"), while word operators begin with a space (" LIKE ?"). The number
 * of ? in a fragment must match the number of arguments the value adds.
 */
package analytics;

public abstract class SqlOperator {
	public SqlOperator() {
	}

	@Override
	public String toString() {
		// The base class falls back to Object.toString, so only the subclasses produce SQL.
		return super.toString();
	}

	public static class EqualsOperator extends SqlOperator {
		@Override
		public String toString() {
			return "=?";
		}
	}

	public static class NotEqualsOperator extends SqlOperator {
		@Override
		public String toString() {
			return "<>?";
		}
	}

	public static class LessThanOperator extends SqlOperator {
		@Override
		public String toString() {
			return "<?";
		}
	}

	public static class LessOrEqualOperator extends SqlOperator {
		@Override
		public String toString() {
			return "<=?";
		}
	}

	public static class GreaterThanOperator extends SqlOperator {
		@Override
		public String toString() {
			return ">?";
		}
	}

	public static class GreaterOrEqualOperator extends SqlOperator {
		@Override
		public String toString() {
			return ">=?";
		}
	}

	/**
	 * No wildcards are added; the argument must contain any % or _ itself.
	 */
	public static class LikeOperator extends SqlOperator {
		@Override
		public String toString() {
			return " LIKE ?";
		}
	}

	/**
	 * Has two placeholders, so the value should supply two arguments, such as a two-element
	 * String[].
	 */
	public static class BetweenOperator extends SqlOperator {
		@Override
		public String toString() {
			return " BETWEEN ? AND ?";
		}
	}

	/**
	 * count is how many ? go in the list: 1 gives " IN (?)" and 3 gives " IN (?,?,?)".
	 */
	public static class InOperator extends SqlOperator {
		private int count = 0;

		public InOperator(int c) {
			count = c;
		}

		@Override
		public String toString() {
			// A count of zero or less returns an empty string, so the column name is followed by
			// no operator text.
			if (count <= 0)
				return "";

			StringBuilder sb = new StringBuilder(" IN (");

			// The loop writes count-1 "?," pairs, and the closing "?)" supplies the last
			// placeholder.
			for (int i = 0; i < count - 1; ++i) {
				sb.append("?,");
			}

			sb.append("?)");

			return sb.toString();
		}
	}

	public static class NotInOperator extends SqlOperator {
		private int count = 0;

		public NotInOperator(int c) {
			count = c;
		}

		@Override
		public String toString() {
			// A count of zero or less returns an empty string, as in InOperator.
			if (count <= 0)
				return "";

			StringBuilder sb = new StringBuilder(" NOT IN (");

			// Writes count-1 "?," pairs, and the closing "?)" adds the last placeholder.
			for (int i = 0; i < count - 1; ++i) {
				sb.append("?,");
			}

			sb.append("?)");

			return sb.toString();
		}
	}
	
	public static class IsNullOperator extends SqlOperator {

		@Override
		public String toString() {
			return " IS NULL";
		}
		
	}
	
	public static class IsNotNullOperator extends SqlOperator {

		@Override
		public String toString() {
			return " IS NOT NULL";
		}
		
	}
}
