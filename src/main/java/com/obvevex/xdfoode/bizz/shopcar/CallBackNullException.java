/*
 * Checked exception with the four usual constructors, each passing message and cause straight to
 * Exception. It adds no fields or behavior of its own.
 */
package com.obvevex.xdfoode.bizz.shopcar;

public class CallBackNullException extends Exception
{

    public CallBackNullException()
    {
        super();
    }

    public CallBackNullException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public CallBackNullException(String detailMessage)
    {
        super(detailMessage);
    }

    public CallBackNullException(Throwable throwable)
    {
        super(throwable);
    }
}
