// Stand-in for Google Play services' API client handle.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
