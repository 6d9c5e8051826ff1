/*
 * Contract for a body that wraps an Apache HttpEntity and its content type.
 */
package analytics;

import org.apache.http.HttpEntity;

public interface EntityBody {
    HttpEntity getEntity();

    void setContentType(String contentType);

    void setEntity(HttpEntity entity);

    String getContentType();
}
