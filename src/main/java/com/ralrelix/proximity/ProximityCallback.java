package com.ralrelix.proximity;

/**
 * Responsible for handling success and failure calls.
 *
 * @param <T>
 *            Generic of success return type
 */
public interface ProximityCallback<T>
{
    /**
     * Handles success calls
     *
     * @param t
     *            Generic return value
     */
    void success(T t);

    /**
     * Handles failure calls
     *
     * @param errorCode
     *            Integer representing an error code
     * @param errorMessage
     *            A message describing the error
     */
    void failure(int errorCode, String errorMessage);
}
