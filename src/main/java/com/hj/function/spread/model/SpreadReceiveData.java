/*
 * Wraps a server reply as a JSON bean made of a status code, a message and a content object. The
 * Element annotation tells the parser to build that object as a Content, which in turn holds the
 * ad block and its app list.
 */
package com.hj.function.spread.model;

import analytics.JsonAnnotations;
import analytics.JsonAnnotations.Type;
import analytics.JsonBean;

public class SpreadReceiveData implements JsonBean {

	@JsonAnnotations.Field(name = "status", type = Type.INT)
	public int status;

	@JsonAnnotations.Field(name = "message", type = Type.STRING)
	public String message;

	@JsonAnnotations.Field(name = "content", type = Type.OBJ)
	@JsonAnnotations.Element(value = Content.class)
	public Content content;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Content getContent() {
		return content;
	}

	public static SpreadReceiveData fromJSON(String json) {
		return JsonBean.Parser.parse(json, SpreadReceiveData.class);
	}

	public static String toJSON(Object data) {
		return JsonBean.Serializer.serialize(data);
	}

}
