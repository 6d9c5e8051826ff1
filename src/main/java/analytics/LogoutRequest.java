package analytics;

public class LogoutRequest extends AsyncJob {

    public LogoutRequest() {
        // No parameters: the request is the method name alone.
        this.setMethod("com.taobao.alimama.favorite.logout");
    }
}
