// Stand-in for Google Play services' exception (not here): a plain checked exception.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
