package com.beldatix.mrbeanspizza.calbacks;

/**
 * An abstract class for the return value from the server
 *
 */

public abstract class FRequestCallback {
    /**
     * Callers pass the response text on success, or the exception message on failure.
     */
    public abstract void complete(String reason, Boolean success);

}
