// Stand-in for Google Maps (needs Google Play services, a host program these machines lack): only the exception type; no real availability check.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
