package analytics;

public class BiEvents2 {

    public static final String SEPARATOR_UNDERSCORE = "_";
    public static final String SEPARATOR_COLON = ":";

    /**
     * Event names are "Bi" plus parts joined by SEPARATOR_UNDERSCORE, e.g. SPREAD_SHOW is
     * "Bi_spread_show". Changing the separator renames every event below.
     */
    public static final String SPREAD_SHOW = "Bi" + SEPARATOR_UNDERSCORE + "spread" + SEPARATOR_UNDERSCORE + "show";
    public static final String SPREAD_CLICK = "Bi" + SEPARATOR_UNDERSCORE + "spread" + SEPARATOR_UNDERSCORE + "click";
    public static final String SPREAD_CANCEL = "Bi" + SEPARATOR_UNDERSCORE + "spread" + SEPARATOR_UNDERSCORE + "cancel";


    public static final String SPLASH_SHOW = "Bi" + SEPARATOR_UNDERSCORE + "splash" + SEPARATOR_UNDERSCORE + "show";
    public static final String SPLASH_CLICK = "Bi" + SEPARATOR_UNDERSCORE + "splash" + SEPARATOR_UNDERSCORE + "click";
    public static final String SPLASH_CHOOSE = "Bi" + SEPARATOR_UNDERSCORE + "splash" + SEPARATOR_UNDERSCORE + "choose";
    public static final String SPLASH_SKIP = "Bi" + SEPARATOR_UNDERSCORE + "splash" + SEPARATOR_UNDERSCORE + "skip";
  

    public static final String ADWALL_BUBBLE_CLICK = "Bi" + SEPARATOR_UNDERSCORE + "adwall" + SEPARATOR_UNDERSCORE + "bubble" + SEPARATOR_UNDERSCORE + "click";

    public static final String ADWALL_DOWNLOAD_ONCLICK = "Bi" + SEPARATOR_UNDERSCORE + "adwall" + SEPARATOR_UNDERSCORE + "download" + SEPARATOR_UNDERSCORE + "onclick";

  
    /**
     * Five parts joined, giving "Bi_adwall_download_cancel_onclick".
     */
    public static final String ADWALL_DOWNLOAD_CANCEL_ONCLICK = "Bi" + SEPARATOR_UNDERSCORE + "adwall" + SEPARATOR_UNDERSCORE + "download" + SEPARATOR_UNDERSCORE + "cancel" + SEPARATOR_UNDERSCORE + "onclick";

    public static final String ADWALL_CANCEL = "Bi" + SEPARATOR_UNDERSCORE + "adwall" + SEPARATOR_UNDERSCORE + "cancel";

 
    /**
     * Same scheme for bind events: "Bi_bind_click" and "Bi_bind_download".
     */
    public static final String BIND_CLICK = "Bi" + SEPARATOR_UNDERSCORE + "bind" + SEPARATOR_UNDERSCORE + "click";
    public static final String BIND_DOWNLOAD = "Bi" + SEPARATOR_UNDERSCORE + "bind" + SEPARATOR_UNDERSCORE + "download";
}
