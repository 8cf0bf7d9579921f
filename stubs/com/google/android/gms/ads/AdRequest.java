package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdRequest: the stand-in service needs nothing from a request.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
