/*
 * Holds eleven hex-encoded key strings and one short literal as public constants, with the literal
 * built in a static initializer instead of written inline.
 */
package analytics;

public class CryptoConstants {
    /**
     * Every key string is hexadecimal text of 32 or 64 digits, which decodes to 16 or 32 bytes.
     */
    public static final String HEX_KEY_1 = "A15ED0942328EA3DBB5DA3580A12C318";
    public static final String HEX_KEY_2 = "2D5A5B7C0F77959C004C947EC671B590260D5E4B6AD4800383852DE747DC5BC3";
    public static final String HEX_KEY_3 = "E2B0A46287D348DAECBAEF6E2266FD63";
    public static final String HEX_KEY_4 = "DEF74C81FF876398EFD462B53F810D3E";
    public static final String HEX_KEY_5 = "973837C0F2FF4421F1F874A8C2662F64F79BEEBEF86EDB4640E1D324C0CB361A";
    public static final String HEX_KEY_6 = "F22F51348579C1EA7965DFDAF9F65D2F";
    public static final String HEX_KEY_7 = "7554EE76A9B5A047E8C87EC88937BC57";
    public static final String HEX_KEY_8 = "4CB369D256D279DF019E6E86E113443F";
    public static final String HEX_KEY_9 = "B5AAF866EE4CD59FBB2A0134720D9C35";
    public static final String HEX_KEY_10 = "9C3CCD200F2C15CE52AEDAD419B6E81333D15DF5455359487E5D2EB66A978AE9";
    public static final String HEX_KEY_11 = "131B4E23A2E273903F85CF6F8B509577";

    public static final String HEX_LITERAL;

    static {
        // Runs once when the class is initialized and assigns the blank final field exactly once;
        // because the result is not a compile-time constant, readers get it at run time rather
        // than having it inlined.
        StringBuilder literal = new StringBuilder();
        literal.append('0');
        literal.append('x');
        literal.append('5');
        literal.append('6');
        literal.append('f');
        literal.append('c');
        literal.append('2');
        HEX_LITERAL = literal.toString();
    }
}
