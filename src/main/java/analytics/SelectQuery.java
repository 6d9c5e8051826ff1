/*
 * Holds the parts of a select query. The selection and its arguments are copied out of a
 * SqlBuilder when set. The order, group and limit clauses are kept as objects and only turned into
 * strings when read, and each getter returns null when its part is unset.
 */
package analytics;

@SuppressWarnings("rawtypes")
public class SelectQuery {
	private String selection;
	private String[] selectionArgs;
	private OrderClause orderBy;
	private ColumnList groupBy;
	private NoOpClause limit;
	
	public SelectQuery() {
		
	}

	/**
	 * Takes a snapshot of the builder now, so later where calls on it do not reach this query;
	 * builder must not be null.
	 */
	public SelectQuery setSelection(SqlBuilder builder) {
		this.selection = builder.toSql();
		this.selectionArgs = builder.toArgArray();
		return this;
	}
	
	public String getSelection() {
		return this.selection;
	}
	
	public SelectQuery setOrderBy(OrderClause orderBy) {
		this.orderBy = orderBy;
		return this;
	}
	
	public SelectQuery setLimit(NoOpClause limit) {
		this.limit = limit;
		return this;
	}
	
	public SelectQuery setGroupBy(ColumnList groupBy) {
		this.groupBy = groupBy;
		return this;
	}
	
	public String getGroupBy() {
		return null == this.groupBy ? null : this.groupBy.toString();
	}
	
	public String getLimit() {
		return null == this.limit ? null : this.limit.toString();
	}
	
	public String getOrderBy() {
		return null == this.orderBy ? null : this.orderBy.toString();
	}
	
	public String[] getSelectionArgs() {
		return this.selectionArgs;
	}

}
