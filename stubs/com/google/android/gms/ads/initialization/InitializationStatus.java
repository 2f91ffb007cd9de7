// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads.initialization;

/** The state of the SDK once initialize has finished. */
public interface InitializationStatus {
}
