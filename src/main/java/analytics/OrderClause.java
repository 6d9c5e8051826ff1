/*
 * Builds ORDER BY text from columns joined by commas, followed by ASC or DESC.
 */
package analytics;

public class OrderClause {
	public enum SortDirection {
		ASCEND("ASC"),
		DESCEND("DESC");
		
		private String keyword;
		
		SortDirection(String k) {
			keyword = k;
		}
		
		public String getKeyword() {
			return keyword;
		}
	};
	
	private String[] columns;
	private SortDirection direction;
	
	public OrderClause(SortDirection dir, String... cols) {
		columns = cols;
		direction = dir;
	}
	
	@Override
	public String toString() {
		// No columns give null, even when a direction is set.
		if (columns == null || columns.length == 0)
			return null;
		
		StringBuilder sb = new StringBuilder();
		
		for(int i = 0; i < columns.length; ++i) {
			sb.append(columns[i]);
			if (i < columns.length - 1) {
				sb.append(",");
			}
		}
		
		// A null direction leaves out the keyword: (DESCEND, "a", "b") gives "a,b DESC", while
		// (null, "a") gives "a".
		if (null != direction) {
			sb.append(" ").append(direction.getKeyword());
		}
		
		return sb.toString();
	}
	
	
}
