package com.quavalin.hazukigames.beans;

/**
 * Names the API column that holds a field.
 */
public interface Mappable {

	String getKey(String fieldName);
}
