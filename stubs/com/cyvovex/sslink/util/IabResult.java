package com.cyvovex.sslink.util;

/**
 * Part of the billing stand-in (see IabHelper): the response code of one billing call.
 */
public class IabResult {
    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == IabHelper.RESULT_OK;
    }
}
