/* Stand-in for Google Play services' Api (not served here): a service that a client may use. */
package com.google.android.gms.common.api;

public final class Api {
}
