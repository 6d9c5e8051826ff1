/*
 * Builds a WHERE clause as text with ? placeholders and keeps, in step, the string arguments that
 * fill them. T is the concrete builder type, so chained calls keep subclass methods. and and or
 * only add connectors, so callers must place them between where calls themselves.
 */
package analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SqlBuilder<T extends SqlBuilder> {
	protected StringBuilder sql = new StringBuilder();
	protected List<String> args = new ArrayList<String>();
	
	
	public T and() {
		sql.append(" AND ");
		return (T) this;
	}
	
	public T or() {
		sql.append(" OR ");
		return (T) this;
	}
	
	public String toSql() {
		return sql.toString();
	}
	
	/**
	 * Copies the arguments into a new array sized to their count.
	 */
	public String[] toArgArray() {
		String[] a = new String[args.size()];
		args.toArray(a);
		return a;
	}
	
	/**
	 * Returns the live list, which NestedSqlBuilder appends into its own list.
	 */
	List<String> getArgList() {
		return args;
	}
	
	/**
	 * Turns one value into argument strings: a Boolean becomes "1" or "0", arrays and lists add
	 * one argument per element in order, and other types use toString.
	 */
	protected void addArg(Object o) {
		if (o instanceof Integer || o instanceof Long) {
			args.add(String.valueOf(o));
		} else if (o instanceof Boolean) {
			args.add((Boolean)o ? "1" : "0");
		} else if (o instanceof String) {
			args.add((String) o);
		} else if (o instanceof String[]) {
			for (String s : (String[])o) {
				args.add(s);
			}
		} else if (o instanceof List<?>) {
			for (String s : (List<String>)o) {
				args.add(s);
			}
		} else {
			args.add(o.toString());
		}
	}
	
	/**
	 * Boxes the int so the Object overload handles it; where("age", equalTo(), 3) appends "age=?"
	 * and adds the argument "3".
	 */
	public T where(String columnName, SqlOperator op, int val) {
		Integer vi = val;
		return where(columnName, op, vi);
	}

	public T where(String columnName, SqlOperator op, long val) {
		Long vl = val;
		return where(columnName, op, vl);
	}
	
	public T where(String columnName, SqlOperator op, String val) {
		return where(columnName, op, (Object)val);
	}
	
	public T where(String columnName, SqlOperator op, String[] vals) {
		return where(columnName, op, (Object)vals);
	}
	
	public T where(String columnName, SqlOperator op, List<String> vals) {
		return where(columnName, op, (Object)vals);
	}
	
	
	/**
	 * An empty column name or a null operator leaves both the text and the arguments unchanged.
	 */
	protected T where(String columnName, SqlOperator op, Object val) {
		if (TextUtils.isEmpty(columnName) || null == op) {
			return (T) this;
		}
		
		sql.append(columnName);
		// The operator text carries its own placeholders; " IN (?,?)" with a two-element list adds
		// two arguments.
		sql.append(op.toString());
		
		addArg(val);
		
		return (T) this;
	}
	

}
