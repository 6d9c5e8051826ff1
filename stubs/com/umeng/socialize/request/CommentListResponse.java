// Stand-in for the Umeng social SDK's CommentListResponse (plain stand-in, not the real SDK).
package com.umeng.socialize.request;

import com.umeng.socialize.bean.UMComment;

import java.util.List;

public class CommentListResponse {
    public final int statusCode;
    public final List<UMComment> comments;

    public CommentListResponse(int statusCode, List<UMComment> comments) {
        this.statusCode = statusCode;
        this.comments = comments;
    }
}
