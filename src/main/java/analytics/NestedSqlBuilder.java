/*
 * Builder that can embed another builder's clause in parentheses and append that builder's
 * arguments in order.
 */
package analytics;

public class NestedSqlBuilder extends SqlBuilder<NestedSqlBuilder> {
	public NestedSqlBuilder whereNested(SqlBuilder b) {
		// A null builder adds nothing.
		if (null != b) {
			sql.append("(").append(b.toSql()).append(")");
			args.addAll(b.getArgList());
		}
		return this;
	}
}
