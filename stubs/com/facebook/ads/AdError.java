package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdError: why a load failed. */
public class AdError {

    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
