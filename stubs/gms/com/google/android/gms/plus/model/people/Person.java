/* Stand-in for Google+ Person (not served here). */
package com.google.android.gms.plus.model.people;

public interface Person {
	String getDisplayName();

	String getUrl();
}
