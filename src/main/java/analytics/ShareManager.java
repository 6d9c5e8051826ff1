package analytics;

/**
 * Description: share manager
 */
public class ShareManager {

    private static ShareManager instance;
    private boolean enabled;
    private String text = "";

    public static synchronized ShareManager getInstance() {
        if(instance == null) instance = new ShareManager();
        return instance;
    }
    private ShareListener listener;

    public ShareListener getListener() {
        return listener;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private ResultCallback callback;

    private ShareManager(){


    }

    public void dispatch(String result){
        if(callback != null) callback.onResult(result);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
