// Stand-in for the Google Mobile Ads SDK: it fills no ad.
// Only the members the app calls are provided.
package com.google.android.gms.ads;

public final class LoadAdError {
    /** The error code this stand-in reports for every request: no ad to show. */
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill.");
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError(code=" + code + ", message=" + message + ")";
    }
}
