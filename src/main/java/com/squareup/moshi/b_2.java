/*
 * Turns Java arrays into JSON arrays and back by handing each element to the adapter Moshi
 * resolves for the component type. Reading buffers elements in a list, since the count is unknown
 * until the array closes, and then copies them into a new array. The factory wraps the result with
 * nullSafe, so a null array maps to JSON null.
 */
package com.squareup.moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Converts arrays of any type to JSON arrays containing those values.
 */
final class b_2 extends JsonAdapter<Object> {
	public static final JsonAdapter.Factory c = new JsonAdapter.Factory() {
		@Override public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations,
		                                      Moshi moshi) {
			Type elementType = Types.arrayComponentType(type);
			if (elementType == null) return null;
			// Qualified array types return null so that other factories can handle them.
			if (!annotations.isEmpty()) return null;
			Class<?> elementClass = Types.getRawType(elementType);
			JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);
			return new b_2(elementClass, elementAdapter).nullSafe();
		}
	};

	private final Class<?> a;
	private final JsonAdapter<Object> b;

	b_2(Class<?> componentType, JsonAdapter<Object> componentAdapter) {
		this.a = componentType;
		this.b = componentAdapter;
	}

	@Override public Object fromJson(JsonReader reader) throws IOException {
		List<Object> list = new ArrayList<>();
		reader.beginArray();
		while (reader.hasNext()) {
			list.add(b.fromJson(reader));
		}
		reader.endArray();
		// For a primitive component class such as int, this builds a primitive array, and
		// Array.set unboxes each element into it.
		Object array = Array.newInstance(a, list.size());
		for (int i = 0; i < list.size(); i++) {
			Array.set(array, i, list.get(i));
		}
		return array;
	}

	@Override public void toJson(JsonWriter writer, Object value) throws IOException {
		writer.beginArray();
		for (int i = 0, size = Array.getLength(value); i < size; i++) {
			b.toJson(writer, Array.get(value, i));
		}
		writer.endArray();
	}

	@Override public String toString() {
		return b + ".array()";
	}
}
