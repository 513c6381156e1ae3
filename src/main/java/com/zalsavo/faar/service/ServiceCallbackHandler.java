package com.zalsavo.faar.service;

import android.os.Handler;
import android.os.Message;

/**
 * Base class for callback handlers.
 * This handler ensures that the callback is executed on the thread whose looper the handler
 * is bound to, which enables UI manipulation from the callback when created on the main thread.
 *
 * @param <T> The type of data returned to the success callback method if the call was successful.
 */
public abstract class ServiceCallbackHandler<T>
   extends Handler
   implements ServiceCallback<T>
{
    /**
     * Values for Message.what. handleMessage ignores any other value.
     */
    private static final int FAILURE = 0;
    
    private static final int SUCCESS = 1;

    @Override
    public void success(T t)
    {
        // Posting a Message moves the callback from the calling thread to the handler's looper
        // thread.
        sendMessage(createMessage(t, SUCCESS));
    }

    @Override
    public void failure(int errorCode, String errMessage)
    {
        // For failures, obj carries the message and arg1 carries the error code.
        final Message msg = createMessage(errMessage, FAILURE);
        msg.arg1 = errorCode;
        sendMessage(msg);
    }

    private static Message createMessage(Object dataObject, int status)
    {
        // obtain() takes a Message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = status;
        msg.obj = dataObject;

        return msg;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case SUCCESS:
                successResponse((T) msg.obj);
                break;
            case FAILURE:
                // The error message may be null.
                failureResponse(msg.arg1, (String) msg.obj);
        }
    }

    /**
     * Provides the success response from the asynchronous call.  This method is executed
     * on the handler's thread.
     *
     * @param response response from the asynchronous call
     */
    public abstract void successResponse(T response);

    /**
     * Provides the failure response from the asynchronous call.  This method is executed
     * on the handler's thread.
     *
     * @param errorCode    error code
     * @param errorMessage error message (optional)
     */
    public abstract void failureResponse(int errorCode, String errorMessage);
}
