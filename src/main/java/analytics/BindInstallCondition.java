/*
 * Callback that lets a caller decide whether bind-install content is loaded, in place of the
 * default first-time check.
 */
package analytics;

public interface BindInstallCondition {
    /**
     * 是否允许显示
     */
    public boolean shouldBind();
}
