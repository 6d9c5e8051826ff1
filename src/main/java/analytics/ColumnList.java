/*
 * Joins column names with commas and no spaces.
 */
package analytics;

public class ColumnList {
	private String[] columns;

	public ColumnList(String... cols) {
		columns = cols;
	}

	@Override
	public String toString() {
		// No columns give null, not an empty string; ("a", "b") gives "a,b".
		if (columns == null || columns.length == 0)
			return null;
		
		StringBuilder sb = new StringBuilder("");

		for (int i = 0; i < columns.length; ++i) {
			sb.append(columns[i]);
			if (i < columns.length - 1) {
				sb.append(",");
			}
		}
		
		return sb.toString();
	}

}
