/*
 * Five int constants, STATE_0 to STATE_4, holding zero through four, with no methods or other
 * state.
 */
package analytics;

/**
 * 广告动作类型
 */
public class AdActionState {

    public static final int STATE_0 = 0;

    public static final int STATE_1 = 1;

    public static final int STATE_2 = 2;

    public static final int STATE_3 = 3;

    public static final int STATE_4 = 4;
}
