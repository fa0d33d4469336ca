/*
 * Checked exception whose four constructors forward message and cause to Exception unchanged. The
 * fixed serialVersionUID keeps serialized instances compatible while it stays the same.
 */
package com.obvevex.xdfoode.bizz.shopcar;

/**产品数量异常*/
public class ProductCountException extends Exception
{
    private static final long serialVersionUID = -4956483286936308018L;

    public ProductCountException()
    {
        super();
    }

    public ProductCountException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }

    public ProductCountException(String detailMessage)
    {
        super(detailMessage);
    }

    public ProductCountException(Throwable throwable)
    {
        super(throwable);
    }
}
