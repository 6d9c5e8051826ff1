package analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A class whose fields are mapped to JSON by {@link JsonAnnotations}; {@link Parser} reads one
 * from JSON text, {@link Serializer} writes one (or a collection of them) as JSON text.
 */
public interface JsonBean {

	final class Parser {
		private Parser() {
		}

		/**
		 * @return the parsed object, or null when the text is not a JSON object of that shape
		 */
		public static <T> T parse(String json, Class<T> clazz) {
			if (json == null || json.trim().length() == 0) {
				return null;
			}
			try {
				return parseObject(new JSONObject(json), clazz);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		static <T> T parseObject(JSONObject json, Class<T> clazz) throws Exception {
			java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			T bean = constructor.newInstance();
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (java.lang.reflect.Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					JsonAnnotations.Field single = field.getAnnotation(JsonAnnotations.Field.class);
					JsonAnnotations.ListField list = field.getAnnotation(JsonAnnotations.ListField.class);
					JsonAnnotations.Element element = field.getAnnotation(JsonAnnotations.Element.class);
					if (single != null) {
						if (!json.has(single.name()) || json.isNull(single.name())) {
							continue;
						}
						Class<?> objClass = element != null ? element.value() : field.getType();
						Object value = readValue(json.get(single.name()), single.type(), objClass);
						field.setAccessible(true);
						field.set(bean, convert(value, field.getType()));
					} else if (list != null) {
						JSONArray array = json.optJSONArray(list.name());
						if (array == null) {
							continue;
						}
						Class<?> itemClass = element != null ? element.value() : Object.class;
						List<Object> items = new ArrayList<Object>();
						for (int i = 0; i < array.length(); i++) {
							if (array.isNull(i)) {
								continue;
							}
							items.add(readValue(array.get(i), list.type(), itemClass));
						}
						field.setAccessible(true);
						field.set(bean, items);
					}
				}
			}
			return bean;
		}

		private static Object readValue(Object raw, JsonAnnotations.Type type, Class<?> objClass) throws Exception {
			switch (type) {
				case STRING:
					return String.valueOf(raw);
				case INT:
					return raw instanceof Number ? ((Number) raw).intValue() : Integer.parseInt(String.valueOf(raw).trim());
				case LONG:
					return raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(String.valueOf(raw).trim());
				case DOUBLE:
					return raw instanceof Number ? ((Number) raw).doubleValue() : Double.parseDouble(String.valueOf(raw).trim());
				case BOOL:
					if (raw instanceof Boolean) {
						return raw;
					}
					if (raw instanceof Number) {
						return ((Number) raw).intValue() != 0;
					}
					String s = String.valueOf(raw).trim();
					return "true".equalsIgnoreCase(s) || "1".equals(s);
				case OBJ:
				default:
					if (raw instanceof JSONObject) {
						return parseObject((JSONObject) raw, objClass);
					}
					if (raw instanceof String && String.valueOf(raw).trim().startsWith("{")) {
						return parseObject(new JSONObject((String) raw), objClass);
					}
					return raw;
			}
		}

		/** Fits a parsed value to the declared type of the field (int/Integer, float, long ...). */
		private static Object convert(Object value, Class<?> target) {
			if (value == null || target.isInstance(value)) {
				return value;
			}
			if (value instanceof Number) {
				Number n = (Number) value;
				if (target == int.class || target == Integer.class) {
					return n.intValue();
				}
				if (target == long.class || target == Long.class) {
					return n.longValue();
				}
				if (target == double.class || target == Double.class) {
					return n.doubleValue();
				}
				if (target == float.class || target == Float.class) {
					return n.floatValue();
				}
				if (target == short.class || target == Short.class) {
					return n.shortValue();
				}
				if (target == String.class) {
					return String.valueOf(n);
				}
			}
			if (value instanceof Boolean && (target == boolean.class)) {
				return value;
			}
			if (target == String.class) {
				return String.valueOf(value);
			}
			return value;
		}
	}

	final class Serializer {
		private Serializer() {
		}

		/**
		 * @return the JSON text of a bean (an array for a collection), or null for null
		 */
		public static String serialize(Object data) {
			if (data == null) {
				return null;
			}
			try {
				if (data instanceof Collection) {
					return toArray((Collection<?>) data).toString();
				}
				return toJson(data).toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		static JSONObject toJson(Object bean) throws Exception {
			JSONObject json = new JSONObject();
			for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (java.lang.reflect.Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					JsonAnnotations.Field single = field.getAnnotation(JsonAnnotations.Field.class);
					JsonAnnotations.ListField list = field.getAnnotation(JsonAnnotations.ListField.class);
					if (single == null && list == null) {
						continue;
					}
					field.setAccessible(true);
					Object value = field.get(bean);
					if (value == null) {
						continue;
					}
					if (single != null) {
						json.put(single.name(), writeValue(value, single.type()));
					} else {
						if (value instanceof Collection) {
							json.put(list.name(), toArray((Collection<?>) value));
						} else if (value.getClass().isArray()) {
							JSONArray array = new JSONArray();
							for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
								array.put(writeValue(java.lang.reflect.Array.get(value, i), list.type()));
							}
							json.put(list.name(), array);
						}
					}
				}
			}
			return json;
		}

		private static JSONArray toArray(Collection<?> items) throws Exception {
			JSONArray array = new JSONArray();
			for (Object item : items) {
				array.put(item == null ? JSONObject.NULL : writeValue(item, null));
			}
			return array;
		}

		private static Object writeValue(Object value, JsonAnnotations.Type type) throws JSONException, Exception {
			if (value == null) {
				return JSONObject.NULL;
			}
			if (type == JsonAnnotations.Type.STRING) {
				return String.valueOf(value);
			}
			if (value instanceof String || value instanceof Number || value instanceof Boolean
					|| value instanceof JSONObject || value instanceof JSONArray) {
				return value;
			}
			if (value instanceof Collection) {
				return toArray((Collection<?>) value);
			}
			return toJson(value);
		}
	}
}
